/*
 * Collects reply attachments and opens a tapped one in the shared attachment viewer using the
 * screen's activity. Non-empty batches are appended and the listener is notified. After release
 * the list is empty and the activity is dropped, so openAttachment then does nothing.
 */
package app.core.main.attachment;

import android.app.Activity;

import app.group.viewer.AttachmentViewer;
import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a topic's replies: those shown are kept, and one tapped opens in its viewer.
 */
public class ReplyAttachmentHelper {
    private Activity activity;
    private final AttachmentsUpdateListener listener;
    private final List<Attachment> attachments = new ArrayList<>();

    public interface AttachmentsUpdateListener {
        void onUpdate();
    }

    public ReplyAttachmentHelper(Activity activity, AttachmentsUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAttachments(List<Attachment> list) {
        if (list != null && !list.isEmpty()) {
            attachments.addAll(list);
            // The listener is called without a null check, so it must be non-null whenever a
            // non-empty batch arrives.
            listener.onUpdate();
        }
    }

    public void openAttachment(Attachment attachment, int position) {
        if (activity != null) {
            AttachmentViewer.getInstance().open(activity, attachment);
        }
    }

    public void release() {
        attachments.clear();
        activity = null;
    }
}
