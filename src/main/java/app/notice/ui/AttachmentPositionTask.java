/*
 * Opens the popup for one attachment in a notice's content web view, placed near where that
 * attachment sits on screen. It turns the stored content offset into a screen y coordinate and
 * copies the host's live status into the attachment's chat course. It then shows the popup and
 * hands the window back to the host, which keeps it as its current popup.
 */
package app.notice.ui;

import app.mobile.attachment.AttachmentViewFactory;
import app.common.util.DensityUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveStatus;

public class AttachmentPositionTask implements Runnable{

    public final int position;
    public final Attachment attachment;
    public final NoticeDetailActivity host;

    public AttachmentPositionTask(NoticeDetailActivity host, int position,Attachment attachment) {
        this.host = host;
        this.position = position;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // The content offset is multiplied by the web view's current zoom, e.g. position 500 at
        // scale 1.5 gives 750 pixels.
        int h = (int) (NoticeDetailActivity.getContentWebView(host).getScale() * position);
        int[] loc = new int[2];
        NoticeDetailActivity.getContentWebView(host).getLocationOnScreen(loc);
        // The web view's top on screen is added and 40dp is taken off; a result above the screen
        // top is clamped to 0 below.
        h = h + loc[1] - DensityUtils.dp2px(NoticeDetailActivity.getHostActivity(host), 40.0f);
        if(h < 0){
            h = 0;
        }
        // The status is copied only when the host has one and the attachment has a chat course, so
        // the popup shows the current state.
        LiveStatus status = host.getLiveStatus(attachment);
        if(status != null){
            AttChatCourse attChatCourse = attachment.getAtt_chat_course();
            if(attChatCourse != null){
                attChatCourse.setLiveStatus(status);
            }
        }
        NoticeDetailActivity.setPopupWindow(host, AttachmentViewFactory.showAttachmentPopup(NoticeDetailActivity.getContentWebView(host), attachment, h, NoticeDetailActivity.getHostActivity(host)));
    }
}
