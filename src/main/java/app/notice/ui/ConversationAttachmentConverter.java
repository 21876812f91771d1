/*
 * Turns a chat conversation chosen in the file picker into one attachment through
 * NoteAttachmentFactory and returns it in a one-element list, with ConversationInfo as its item
 * type.
 */
package app.notice.ui;

import app.attachment.NoteAttachmentFactory;
import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class ConversationAttachmentConverter
        implements ItemConverter.Converter<ConversationInfo> {

    public final CreateNoticeActivity2 activity;

    public ConversationAttachmentConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Class<ConversationInfo> getItemClass() {
        return ConversationInfo.class;
    }

    @Override
    public List<Attachment> convert(ConversationInfo info) {
        // The factory's result goes into the list without a null check, so each call returns a
        // list of exactly one element.
        Attachment attachment = NoteAttachmentFactory.createAttachment(info);
        List<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        return attachments;
    }
}
