package app.attachment;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.NoticeInfo;
import app.core.feature.forward.ForwardHelper;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.Note;
import com.elnoren.study.account.model.Account;

import app.common.json.GsonHolder;

/**
 * Forwards a source (a resource, or a chat attachment) to another app through the system's share
 * sheet, as its JSON text. A note's attachment carries the note's title.
 */
public class NoteAttachmentFactory {

    public static void forward(Context context, SourceData data) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, GsonHolder.get().toJson(data.getResource() != null ? data.getResource() : data.getChatAttachment()));
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static Attachment createNoteInfoAttachment(Context context, Note note) {
        return new Attachment(note.getTitle(), null);
    }

    public static Attachment createNoteAttachment(Context context, Note note, Account account) {
        return new Attachment(note.getTitle(), null);
    }

    /** A notice as an attachment (as it is forwarded). */
    public static Attachment fromNotice(NoticeInfo notice) {
        return ForwardHelper.toAttachment(notice);
    }

    /** A group as an attachment: its name and its picture. */
    public static Attachment fromGroup(Group group) {
        return new Attachment(group.getName(), group.getLogo_img());
    }

    /** A note book as an attachment: its name. */
    public static Attachment create(NoteBook noteBook) {
        return new Attachment(noteBook.getName(), null);
    }

    /** A conversation as an attachment: its last message's text. */
    public static Attachment createAttachment(ConversationInfo info) {
        return new Attachment(info.getContent() == null ? "" : info.getContent().toString(), null);
    }
}
