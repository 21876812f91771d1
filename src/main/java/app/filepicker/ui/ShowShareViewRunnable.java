package app.filepicker.ui;

import app.mobile.attachment.AttachmentViewFactory;
import app.common.util.DensityUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveStatus;

/**
 * Shows the attachment popup at the screen height of an attachment inside the note web view. The
 * content offset is scaled by the web view's scale, the view's top on screen is added, 40dp is
 * subtracted, and the result is clamped at zero. Any live status for the attachment is copied onto
 * its chat course before the popup is built. The popup is then passed to invokeShowFloatingMenu.
 */
public class ShowShareViewRunnable implements Runnable {
    public final TaskGroupManager owner;
    public final int offset;
    public final Attachment attachment;

    public ShowShareViewRunnable(TaskGroupManager owner, int offset, Attachment attachment) {
        this.owner = owner;
        this.offset = offset;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // Example: scale 2.0 and offset 300 give 600. The int cast drops any fraction.
        int y = (int) (TaskGroupManager.getNoteWebView(owner).getScale() * offset);
        int[] loc = new int[2];
        TaskGroupManager.getNoteWebView(owner).getLocationOnScreen(loc);

        // loc[1] is the view's top on screen. With a top of 200, the 600 becomes 800. At density
        // 3, 40dp is 120px, so the result is 680.
        y += loc[1];
        y -= DensityUtils.dp2px(TaskGroupManager.getHostActivity(owner), 40);
        int clampedY = y;
        // Near the top of the screen the subtraction can go negative, for example 20 - 120 = -100,
        // which is clamped to 0.
        if (clampedY < 0) {
            clampedY = 0;
        }
        LiveStatus liveStatus = owner.getLiveStatus(attachment);
        // The status is copied only when both the live status and the chat course are non-null.
        // Otherwise the attachment is left unchanged.
        if (liveStatus != null) {
            AttChatCourse attchatcourse = attachment.getAtt_chat_course();
            if (attchatcourse != null) {
                attchatcourse.setLiveStatus(liveStatus);
            }
        }
        TaskGroupManager.invokeShowFloatingMenu(owner, AttachmentViewFactory.showAttachmentPopup(TaskGroupManager.getNoteWebView(owner), attachment, clampedY, TaskGroupManager.getHostActivity(owner)));
    }
}
