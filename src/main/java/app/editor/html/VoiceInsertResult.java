/*
 * Applies the outcome of inserting a recorded voice, on the editor's main handler. An empty
 * result, or one that does not parse as an attachment, is a failure: a toast is shown, the record
 * button is re-enabled, the record bar is marked failed, the toolbar is refreshed and saving is
 * enabled. A parsed attachment is a success: the failure flag is cleared, the recorder is
 * released, the record button is disabled and the editor listener is told which upload attachment
 * was inserted.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.audio.ui.AudioRecordManager;

public class VoiceInsertResult implements Runnable {
    public final UploadCallback owner;

    public VoiceInsertResult(UploadCallback owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    /**
     * filePath holds the raw string from the bridge; on success it is parsed as attachment JSON.
     */
    public final String filePath;

    @Override
    public void run() {
        if (StringUtils.isEmpty(filePath)) {
            // The two failure branches differ only in the toast context, getToastContext here and
            // getHostActivity below, and in the order of the flag and button updates.
            ToastUtils.show(RichEditorFragment.getToastContext(owner.outer.editor), "录音插入失败,请重新试试");
            owner.outer.editor.setRecordButtonEnabled(true);
            owner.outer.editor.recordBar.recordFailed = true;
            owner.outer.editor.refreshToolbar();
            if (RichEditorFragment.getEditorListener(owner.outer.editor) != null) {
                RichEditorFragment.getEditorListener(owner.outer.editor).setSaveEnabled(true);
            }
        } else {
            Attachment attachment = Attachment.getAttachmentFromJson(filePath);
            if (attachment != null) {
                owner.outer.editor.recordBar.recordFailed = false;
                AudioRecordManager.releaseInstance();
                owner.outer.editor.setRecordButtonEnabled(false);
                // The editor listener is optional; without one, only the notification is skipped.
                if (RichEditorFragment.getEditorListener(owner.outer.editor) != null) {
                    RichEditorFragment.getEditorListener(owner.outer.editor).onVoiceInserted(owner.outer.uploadAttachment);
                }
            } else {
                ToastUtils.show(RichEditorFragment.getHostActivity(owner.outer.editor), "录音插入失败,请重新试试");
                owner.outer.editor.recordBar.recordFailed = true;
                owner.outer.editor.setRecordButtonEnabled(true);
                owner.outer.editor.refreshToolbar();
                if (RichEditorFragment.getEditorListener(owner.outer.editor) != null) {
                    RichEditorFragment.getEditorListener(owner.outer.editor).setSaveEnabled(true);
                }
            }
        }
    }
}
