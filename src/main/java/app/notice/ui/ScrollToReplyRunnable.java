/*
 * Selects row position + 1 in the detail screen's topic list, then after 200 ms posts a
 * CountIncrementRunnable built with this runnable.
 */
package app.notice.ui;

public class ScrollToReplyRunnable implements Runnable {
    public final ReplyListObserver owner;
    public final int position;

    public ScrollToReplyRunnable(ReplyListObserver owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        NoticeDetailActivity.getTopicListView(owner.owner).setSelection(position +1);
        NoticeDetailActivity.getHandler(owner.owner).postDelayed(new CountIncrementRunnable(this), 200L);
    }
}
