/*
 * Listens for confirmation on a confirm dialog and then starts attachment picking on the given
 * notice editor fragment.
 */
package app.notice.ui;

import app.common.dialog.ConfirmDialog;

public class AttachmentPickCallback implements ConfirmDialog.ConfirmListener
{
    private final NoticeEditorFragment fragment;

    public AttachmentPickCallback(NoticeEditorFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(){
        NoticeEditorFragment.triggerPickAttachment(fragment);
    }
}
