/*
 * Item converter for the file picker that turns a picked Group into a one-element attachment list,
 * built by NoteAttachmentFactory. getItemClass reports Group as the handled item type.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;
import app.attachment.NoteAttachmentFactory;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class GroupAttachmentConverter implements ItemConverter.Converter<Group> {
    public final CreateNoticeActivity2 activity;

    public GroupAttachmentConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Group item) {
        Attachment attachment = NoteAttachmentFactory.fromGroup(item);
        // A new list is built on each call, so callers get a fresh list holding exactly one
        // attachment.
        List<Attachment> attachmentList = new ArrayList<>();
        attachmentList.add(attachment);
        return attachmentList;
    }

    @Override
    public Class<Group> getItemClass() {
        return Group.class;
    }
}
