/*
 * Fits DalneTiaFile1 items into the file picker's converter interface: getItemClass names that
 * type, and convert turns the files list captured at construction into attachments through
 * AttachmentUtil.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;
import app.base.mobile.cloud.AttachmentUtil;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class DalneTiaFileConverter implements ItemConverter.Converter<DalneTiaFile1> {

    public final CreateNoticeActivity2 activity;
    public final List files;

    public DalneTiaFileConverter(CreateNoticeActivity2 activity, List files) {
        this.activity = activity;
        this.files = files;
    }


    @Override
    public List<Attachment> convert(DalneTiaFile1 object) {
        // The result depends only on the constructor's files list, so each call yields attachments
        // for that whole list.
        return (ArrayList<Attachment>) AttachmentUtil.toAttachments(files);
    }

    @Override
    public Class<DalneTiaFile1> getItemClass() {
        return DalneTiaFile1.class;
    }
}
