/*
 * Long-press listener that shows the attachment view's dialog helper only when the view has a
 * dialog.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.ViewAttachmentAppDownload;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentAppDownload attachmentView;

    public AttachmentLongClickListener(ViewAttachmentAppDownload attachmentView){
        this.attachmentView = attachmentView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentAppDownload.getDialog(attachmentView) != null) {
            ViewAttachmentAppDownload.getDialogHelper(attachmentView).show();
        }
        // Returning true consumes the long press, so no ordinary click fires when the finger
        // lifts.
        return true;
    }
}
