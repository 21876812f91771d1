/*
 * Turns an Attachment into a new list that holds only that item. getItemClass returns
 * Attachment.class, so this converter serves the same item type as its twin.
 */
package app.filepicker.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverterAlt implements ItemConverter.Converter<Attachment> {

    public final ChoiceState owner;



    public AttachmentListConverterAlt(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        List<Attachment> list = new ArrayList();
        list.add(attachment);
        return list;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
