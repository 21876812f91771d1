package app.notice.ui;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

/**
 * The notice body's taps: the read count opens who has read it, the order switches the replies,
 * edit and recall do what the rich page's buttons of those names do.
 */
public class NoticeBodyHandler implements ViewNoticeBody.NoticeBodyListener {
    public final NoticeDetailActivity owner;

    public NoticeBodyHandler(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReadersClick() {
        NoticeDetailActivity.openReaders(owner);
    }

    @Override
    public void onOrderClick() {
        NoticeDetailActivity.toggleOrder(owner);
        owner.noticeBodyView.setReplyOrder(owner.replyOrder.getOrders());
    }

    @Override
    public void onEditNotice() {
        owner.onClickButton("BUTTON_EDIT", null);
    }

    @Override
    public void onRecallNotice() {
        owner.onClickButton("BUTTON_RETRACT", null);
    }
}
