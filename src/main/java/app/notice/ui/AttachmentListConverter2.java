/*
 * Wraps a single picked Attachment in a new one-element list, the list form that the file picker's
 * ItemConverter expects, and reports Attachment as the item type it handles.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter2 implements ItemConverter.Converter<Attachment>{
    public final CreateNoticeActivity2 activity;

    public AttachmentListConverter2(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        // Each call builds a fresh ArrayList, so callers get their own mutable list; a null item
        // is added as-is, giving a one-element list holding null.
        List<Attachment> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
