/*
 * Attachment action callback bound to a FolderFragment: it keeps the fragment reference but takes
 * no action, returning false for every attachment action.
 */
package app.group.topic.batch;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

public class AttachmentLayoutListener implements AttachmentViewLayout.OnAttachmentActionListener {
    public final FolderFragment host;

    public AttachmentLayoutListener(FolderFragment host) {this.host = host;}

    @Override
    public boolean onAttachmentAction(boolean retry, AttachmentView view) {
        return false;
    }
}
