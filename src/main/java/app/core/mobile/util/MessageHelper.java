package app.core.mobile.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a text as a message through the apps the device offers (the system's share sheet).
 */
public class MessageHelper {
    public static void sendText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
