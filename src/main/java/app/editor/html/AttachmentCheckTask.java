/*
 * Parses an attachment from the given JSON and, when its type is 26, registers it as a voice with
 * LiveManager. If that attachment's cid also matches the cid held by AudioRecordManager, the
 * recorder is released and the editor's record bar is reset.
 */
package app.editor.html;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;

import app.core.common.live.LiveManager;
import app.common.util.StringUtils;
import app.audio.ui.AudioRecordManager;

public class AttachmentCheckTask implements Runnable {
    public final RichEditorFragment editor;
    public final String json;

    public AttachmentCheckTask(RichEditorFragment editor, String json) {
        this.editor = editor;
        this.json = json;
    }

    @Override
    public void run() {
        // Null or empty JSON, or JSON that does not parse to an attachment, ends the task with no
        // side effects.
        if (TextUtils.isEmpty(json))
            return;
        Attachment attachment = Attachment.getAttachmentFromJson(json);
        if (attachment == null)
            return;
        // 26: 录音附件
        if (attachment.getAttachmentType() == 26) {
            LiveManager.getInstance().registerVoice(attachment);
            // Other voice attachments are only registered; the recorder and the record bar are
            // touched only for the recording whose cid it holds.
            boolean same = StringUtils.isEqual(attachment.getCid(), AudioRecordManager.peekCid());
            if (same) {
                AudioRecordManager.releaseInstance();
                editor.recordBar.reset();
            }
        }
    }
}
