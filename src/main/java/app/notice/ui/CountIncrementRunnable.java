/*
 * Asks the notice detail screen to locate the reply one position past the index held in the shared
 * scroll state.
 */
package app.notice.ui;

public class CountIncrementRunnable implements Runnable {

    public final ScrollToReplyRunnable state;

    public CountIncrementRunnable(ScrollToReplyRunnable state) {
        this.state = state;
    }

    @Override
    public void run() {
        NoticeDetailActivity.locateReply(this.state.owner.owner, this.state.position + 1);
    }
}
