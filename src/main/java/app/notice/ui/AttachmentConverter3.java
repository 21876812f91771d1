/*
 * Wraps one picked Attachment into the list shape the file picker's ItemConverter expects. convert
 * always returns a new one-element list, and getItemClass reports Attachment so the picker can
 * pair its items with this converter.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter3 implements ItemConverter.Converter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public AttachmentConverter3(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment mediaItem) {
        List<Attachment> mediaList = new ArrayList<>();
        mediaList.add(mediaItem);
        return mediaList;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
