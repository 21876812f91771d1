/*
 * Forwards a tap on the reply list footer to the notice detail screen's loadReplies.
 */
package app.notice.ui;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;

public class TopicReplyFooterListener implements ViewTopicReplyListFooter.FooterClickListener {

    public final NoticeDetailActivity owner;

    public TopicReplyFooterListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFooterClick() {
        NoticeDetailActivity.loadReplies(owner);
    }
}
