/*
 * Receives rich-editor events for the notice creation screen and routes them to static operations
 * on CreateNoticeEditorActivity. Tool actions are debounced, then dispatched by type code to save
 * draft, leave, submit or publish; submit and publish are refused with a toast while recording or
 * while uploads are pending. Recording changes are posted to the editor view at once, and upload
 * requests are posted with a 500 ms delay, through RecordStateRunnable and
 * UploadAttachmentRunnable.
 */
package app.notice.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import app.editor.html.RichEditorFragment;
import app.base.util.ToastUtils;

public class CreateNoticeEditorCallback implements RichEditorFragment.EditorListener {
    public final CreateNoticeEditorActivity activity;

    public CreateNoticeEditorCallback(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToolAction(EditorData editorData, boolean isRecording, int type) {
        // Returns without acting when CommonUtils.isFastClick(1000) reports a rapid repeat tap.
        if (CommonUtils.isFastClick(1000)) return;
        switch (type) {
            // Codes: 2 saves a draft, LEAVE asks to confirm leaving, 0 submits and 1 publishes;
            // LEAVE must differ from 0, 1 and 2 for the switch to compile, and any other code is
            // ignored.
            case 2:
                CreateNoticeEditorActivity.saveDraft(activity, editorData);
                break;
            case CreateNoticeEditorActivity.LEAVE:
                CreateNoticeEditorActivity.confirmLeave(activity, editorData);
                break;
            case 0:
                // Checks run in order: recording first, then pending uploads; the toasts ask the
                // user to try again after recording, or say that files are not yet uploaded.
                if (isRecording) {
                    ToastUtils.show(activity, "正在录音,请稍后再试");
                } else if (CreateNoticeEditorActivity.hasPendingUploads(activity, editorData)) {
                    ToastUtils.show(activity, "有文件未上传");
                } else {
                    CreateNoticeEditorActivity.submitNotice(activity, editorData);
                }
                break;
            case 1:
                if (isRecording) {
                    ToastUtils.show(activity, "正在录音,请稍后再试");
                } else if (CreateNoticeEditorActivity.hasPendingUploads(activity, editorData)) {
                    ToastUtils.show(activity, "有文件未上传");
                } else {
                    CreateNoticeEditorActivity.publishNotice(activity, editorData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditorFocusGained() {

    }

    @Override
    public void onEditorFocusLost() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onUploadStateChanged(boolean isUploading) {

    }

    @Override
    public void onFinishRequested(boolean needConfirm) {
        // Finishes only when needConfirm is true; false leaves the activity open.
        if (needConfirm) {
            activity.finish();
        }
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {
        // Posting to the editor view runs the record-state update later on the view's message
        // queue instead of inside this callback.
        CreateNoticeEditorActivity.getEditorView(activity).post(new RecordStateRunnable(this,isRecording));
    }

    @Override
    public void onAttachmentDeleted(Attachment attachment) {

    }

    @Override
    public void onUploadRequested(UploadAttachment uploadAttachment) {
        // The 500 ms delay defers the upload; the runnable then hands the attachment to
        // AttachmentUploadService.
        CreateNoticeEditorActivity.getEditorView(activity).postDelayed(new UploadAttachmentRunnable(this,uploadAttachment), 500);
    }
}
