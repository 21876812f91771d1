/*
 * Forwards an action on one attachment view to the ViewTopicBody it was built with, passing both
 * the tapped view and the attachment it holds.
 */
package app.group.listener;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.ui.ViewTopicBody;

/**
 * Listener for handling callback of AttachmentViewLayout
 */
public class AttachmentSelectListener implements AttachmentViewLayout.OnAttachmentActionListener {
    public final ViewTopicBody body;

    public AttachmentSelectListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public boolean onAttachmentAction(boolean removable, AttachmentView av) {
        ViewTopicBody.handleAttachment(body, av, av.getAttachment());
        // Returns false for every action, whatever the removable flag says.
        return false;
    }
}
