/*
 * Contract for handling a push by URL, by type, by title with content and URL, or by message sid.
 */
package app.push.notify;

import android.content.Context;

public interface PushHandler {

    void handle(Context context, String url);

    void handle(Context context, int type);

    void handle(Context context, String title, String content, String url);

    void handleMessage(Context context, String sid);
}
