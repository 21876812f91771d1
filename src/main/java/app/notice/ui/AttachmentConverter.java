/*
 * Returns an Attachment picked through the file picker unchanged, wrapped in a one-element list,
 * and reports Attachment as the item type this converter handles.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter implements ItemConverter.Converter<Attachment> {

    public final CreateNoticeActivity2 activity;

    public AttachmentConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // A new list is built on each call, so every caller gets its own list holding only the
        // given item.
        List<Attachment> attachments = new ArrayList<Attachment>();
        attachments.add(attachment);
        return attachments;
    }
}
