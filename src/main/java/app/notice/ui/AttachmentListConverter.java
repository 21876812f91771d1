/*
 * Wraps a single picked Attachment in a one-element list, which is the form the file picker's
 * ItemConverter expects for each picked item.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter implements ItemConverter.Converter<Attachment>
{
    private final CreateNoticeActivity2 activity;

    public AttachmentListConverter(CreateNoticeActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public Class<Attachment> getItemClass()
    {
        // Tells the picker that this converter handles Attachment items.
        return Attachment.class;
    }

    @Override
    public List<Attachment> convert(Attachment item)
    {
        // A new list is built on every call, and a null item still gives a list of size one.
        List<Attachment> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
