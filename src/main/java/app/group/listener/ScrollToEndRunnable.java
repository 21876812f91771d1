/*
 * Scrolls the reply list of a topic reply controller smoothly toward its end when posted as a
 * Runnable.
 */
package app.group.listener;

import android.support.v7.widget.LinearLayoutManager;

import app.core.main.group.topic.TopicReplyController;

public class ScrollToEndRunnable implements Runnable {
    public final TopicReplyController host;

    public ScrollToEndRunnable(TopicReplyController host) {
        this.host = host;
    }

    @Override
    public void run() {
        LinearLayoutManager manager = (LinearLayoutManager) TopicReplyController.getRecyclerView(host).getLayoutManager();
        // The target position is the adapter's item count, read when the runnable runs, so replies
        // added before then are counted.
        manager.smoothScrollToPosition(TopicReplyController.getRecyclerView(host), null, TopicReplyController.getReplyAdapter(host).getItemCount());
    }
}
