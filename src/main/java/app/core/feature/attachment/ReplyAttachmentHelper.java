/*
 * Accumulates reply attachments in memory and notifies one listener after each non-empty batch is
 * added. The activity passed to the constructor is not kept. onDestroy empties the list and drops
 * the listener, so later additions notify no one.
 */
package app.core.feature.attachment;

import android.app.Activity;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the attachments of a notice's replies while the screen lives, and tells its listener when
 * they change.
 */
public class ReplyAttachmentHelper {
    private final List<Attachment> attachments = new ArrayList<>();
    private AttachmentsUpdateListener listener;

    public ReplyAttachmentHelper(Activity activity, AttachmentsUpdateListener listener) {
        this.listener = listener;
    }

    public void addAttachments(List<Attachment> list) {
        // A null or empty batch returns early, so the listener hears only of real additions.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Duplicates are not filtered: adding the same attachment twice keeps both copies.
        attachments.addAll(list);
        if (listener != null) {
            listener.onUpdate();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        attachments.clear();
        listener = null;
    }

    public interface AttachmentsUpdateListener {
        void onUpdate();
    }
}
