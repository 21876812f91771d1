/*
 * Contract for launching a push target from a URL, optionally with a title and content.
 */
package app.push.notify;

import android.content.Context;

public interface PushLauncher {

    void launch(Context context, String url);

    void launch(Context context, String title, String content, String url);
}
