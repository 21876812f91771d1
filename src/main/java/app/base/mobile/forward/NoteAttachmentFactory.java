package app.base.mobile.forward;

import android.content.Context;

import com.elnoren.mobile.forward.SourceData;

/**
 * Plain stand-in until the forward part lands: it owns the screen that picks the chat to forward
 * to. Until then a forward goes nowhere.
 */
public class NoteAttachmentFactory {
    public static void forward(Context context, SourceData sourceData) {
    }
}
