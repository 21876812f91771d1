package app.notice.ui;

/**
 * Scrolls the list to the newest reply after it was added.
 */
public class DelayedScrollRunnable implements Runnable {
    public final NoticeDetailActivity owner;

    public DelayedScrollRunnable(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.topicListView.setSelection(owner.listAdapter.getCount() - 1);
    }
}
