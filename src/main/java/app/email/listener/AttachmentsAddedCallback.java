/*
 * Takes the paths chosen in the file picker and wraps each one in an Attachment holding its path
 * and a file name derived from it. It appends these to the editor's attachment list, then updates
 * the count badge and the list view.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Attachment;

import app.email.picker.files.FilesSelectedListener;
import app.common.CollectionUtils;
import app.base.util.FileUtils;

public class AttachmentsAddedCallback implements FilesSelectedListener{

    final EditEmailActivity activity;

    public AttachmentsAddedCallback(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(String[] filePaths) {
        // Paths are added in the order the picker gives them, after any attachments that are
        // already present.
        for (String filePath : filePaths) {
            Attachment attachment = new Attachment();
            attachment.setFilePath(filePath);
            attachment.setFileName(FileUtils.getFileName(filePath));
            EditEmailActivity.getAttachments(activity).add(attachment);
        }
        // As in the attachment dialog handler, an empty list leaves the badge blank instead of
        // showing 0; adding two files to one existing attachment shows "3".
        EditEmailActivity.getAttachmentCountView(activity).setText(
                CollectionUtils.isEmpty(EditEmailActivity.getAttachments(activity))
                        ? ""
                        : String.valueOf(EditEmailActivity.getAttachments(activity).size()));
        EditEmailActivity.getAttachmentAdapter(activity).notifyDataSetChanged();
    }
}
