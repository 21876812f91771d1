/*
 * Adapts a single Attachment for the file-picker's item converter: each call wraps the given
 * attachment alone in a new list and reports Attachment as the item class.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter2 implements ItemConverter.Converter<Attachment> {

    public final CreateNoticeActivity2 activity;

    public AttachmentConverter2(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // A fresh list is built on every call, so a caller can change the returned list without
        // touching results from other calls.
        List<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        return attachments;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
