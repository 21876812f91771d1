package app.attachment;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.forward.SourceData;

import app.common.json.GsonHolder;

/**
 * Forwards a source to another app through the system's share sheet, as its JSON text.
 */
public class NoteAttachmentFactory {

    public static void forward(Context context, SourceData data) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, GsonHolder.get().toJson(data.getResource()));
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
