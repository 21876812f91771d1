/*
 * Turns a picked NoteBook into attachments for the create-notice screen. getItemClass reports
 * NoteBook as the type handled, and convert wraps the single attachment built by
 * NoteAttachmentFactory in a new list.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;
import app.attachment.NoteAttachmentFactory;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class NoteBookConverter implements ItemConverter.Converter<NoteBook> {

    public final CreateNoticeActivity2 activity;

    public NoteBookConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Class<NoteBook> getItemClass() {
        return NoteBook.class;
    }

    @Override
    public List<Attachment> convert(NoteBook noteBook) {
        Attachment attachment = NoteAttachmentFactory.create(noteBook);
        List<Attachment> attachmentsList = new ArrayList<>();
        attachmentsList.add(attachment);
        return attachmentsList;
    }

}
