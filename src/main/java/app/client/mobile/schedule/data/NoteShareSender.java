package app.client.mobile.schedule.data;

import android.content.Context;

/**
 * Plain stand-in until the notice part lands: it sends a shared item (type, its JSON) to the
 * notice composer. Until then a share goes nowhere.
 */
public class NoteShareSender {
    public static void send(Context context, int type, String json) {
    }
}
