package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * Attachments of the editor whose addresses the app is asked to refresh.
 */
public class AttachmentRefreshTask {
    public final HtmlEditorBridge.JsBridge owner;
    public final List<Attachment> attachments;

    public AttachmentRefreshTask(HtmlEditorBridge.JsBridge owner, List<Attachment> attachments) {
        this.owner = owner;
        this.attachments = attachments;
    }
}
