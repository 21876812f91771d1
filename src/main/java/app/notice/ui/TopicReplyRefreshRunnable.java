/*
 * Runnable that, when run, calls the detail activity's finishRefresh, so ending the topic reply
 * refresh can be posted.
 */
package app.notice.ui;

/**
 * 话题回复刷新回调。
 */
public class TopicReplyRefreshRunnable implements Runnable {
    public final NoticeDetailActivity presenter;

    public TopicReplyRefreshRunnable(NoticeDetailActivity noticeDetailActivity) {
        presenter = noticeDetailActivity;
    }

    @Override
    public void run() {
        NoticeDetailActivity.finishRefresh(presenter);
    }
}
