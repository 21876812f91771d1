package app.base.mobile.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;

/**
 * Forwards an item to a chat: opens the screen that picks the chat.
 */
public class NoteAttachmentFactory {
    public static void forward(Context context, SourceData sourceData) {
        Intent intent = new Intent(context, ForwardActivity.class).putExtra("sourceData", sourceData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
