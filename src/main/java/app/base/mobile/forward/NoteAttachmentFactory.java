package app.base.mobile.forward;

import android.content.Context;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.Note;
import com.elnoren.study.account.model.Account;

/**
 * Plain stand-in until the forward part lands: it owns the screen that picks the chat to forward
 * to. Until then a forward goes nowhere. A note's attachment carries the note's title.
 */
public class NoteAttachmentFactory {
    public static void forward(Context context, SourceData sourceData) {
    }

    public static Attachment createNoteInfoAttachment(Context context, Note note) {
        return new Attachment(note.getTitle(), null);
    }

    public static Attachment createNoteAttachment(Context context, Note note, Account account) {
        return new Attachment(note.getTitle(), null);
    }
}
