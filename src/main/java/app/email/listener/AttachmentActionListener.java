/*
 * Handles the buttons of the attachment dialog in the email editor. It closes the dialog and then
 * either removes the attachment at the stored long-click position or opens that attachment for
 * preview. It finishes by refreshing the attachment list and the count badge.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.manager.FileOpener;
import app.common.CollectionUtils;
import app.base.util.FileUtils;

/**
 * 附件操作dialog点击
 */
@NBSInstrumented
public class AttachmentActionListener implements View.OnClickListener {

    final EditEmailActivity activity;

    public AttachmentActionListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is closed before the id is checked, so any button, matched or not, closes it.
        EditEmailActivity.getAttachmentDialog(activity).dismiss();
        int id = v.getId();
        if (id == R.id.btn_del) {
            // The stored position must still be a valid index in the attachment list when this
            // runs.
            EditEmailActivity.getAttachments(activity).remove(EditEmailActivity.getLongClickPosition(activity));
        } else if (id == R.id.btn_preview) {
            // 先判断文件是否存在
            if (FileUtils.exists(EditEmailActivity.getAttachments(activity).get(
                    EditEmailActivity.getLongClickPosition(activity))
                    .getFilePath())) {
                // A file that already exists on disk goes straight to the file opener.
                FileOpener.getInstance().openFile(activity,
                        EditEmailActivity.getAttachments(activity)
                                .get(EditEmailActivity.getLongClickPosition(activity))
                                .getFilePath());
            } else {
                // When the file is not on disk, the path and display name go to the activity's
                // openAttachment instead of the local opener.
                activity.openAttachment(EditEmailActivity.getAttachments(activity)
                                .get(EditEmailActivity.getLongClickPosition(activity)).getFilePath(),
                        EditEmailActivity.getAttachments(activity)
                                .get(EditEmailActivity.getLongClickPosition(activity)).getFileName());
            }
        }
        // This runs after both branches, so the list shows a removal at once.
        EditEmailActivity.getAttachmentAdapter(activity).notifyDataSetChanged();
        // The badge shows the count, for example "3" for three attachments, and is left blank
        // instead of showing "0" when the list is empty.
        EditEmailActivity.getAttachmentCountView(activity).setText(
                CollectionUtils.isEmpty(EditEmailActivity.getAttachments(activity))
                        ? ""
                        : String.valueOf(EditEmailActivity.getAttachments(activity).size()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
