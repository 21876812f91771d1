package app.notice.ui;

import android.view.View;

/**
 * The reload view after a failed reply lookup: looks the reply up again.
 */
public class ReplyLocationRetryListener implements View.OnClickListener {
    public final ReplyLocationObserver observer;

    public ReplyLocationRetryListener(ReplyLocationObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        NoticeDetailActivity.loadNoticeByReply(observer.owner);
    }
}
