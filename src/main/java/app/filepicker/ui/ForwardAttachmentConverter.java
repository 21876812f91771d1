/*
 * Item converter for Attachment: each attachment becomes a new one-element mutable list, and
 * getItemClass reports Attachment.class.
 */
package app.filepicker.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class ForwardAttachmentConverter implements ItemConverter.Converter<Attachment> {
    public final ForwardFragment host;

    public ForwardAttachmentConverter(ForwardFragment host) {
        this.host = host;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        List<Attachment> attachments;
        attachments = new ArrayList<Attachment>();
        attachments.add(attachment);
        return attachments;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
