/*
 * Fits a single picked Attachment into the file picker's converter interface: getItemClass reports
 * Attachment so the picker can match the type, and convert wraps the item unchanged in a
 * one-element list.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter3 implements ItemConverter.Converter<Attachment> {

    public final CreateNoticeActivity2 activity;

    public AttachmentListConverter3(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }


    @Override
    public List<Attachment> convert(Attachment attachment) {
        // A new list is built on each call, so one result can be changed without affecting
        // another.
        List<Attachment> atts = new ArrayList<>();
        atts.add(attachment);
        return atts;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
