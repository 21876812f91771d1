/*
 * Wraps each Attachment in a new single-element list for the ItemConverter, and reports Attachment
 * as the item class so the converter can be matched by type.
 */
package app.filepicker.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter implements ItemConverter.Converter<Attachment> {

    public final ChoiceState owner;



    public AttachmentListConverter(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // A new list is made on every call, so results from separate calls never share a list.
        List<Attachment> list = new ArrayList();
        list.add(attachment);
        return list;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
