package app.group.listener;

import android.support.v7.widget.LinearLayoutManager;

public class ScrollToEndRunnable implements Runnable {
    public final TopicListHost host;

    public ScrollToEndRunnable(TopicListHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        // This assumes the layout manager is a LinearLayoutManager; any other manager fails the
        // cast.
        LinearLayoutManager manager = (LinearLayoutManager) TopicListHost.getRecyclerView(host).getLayoutManager();
        manager.smoothScrollToPosition(TopicListHost.getRecyclerView(host), null, TopicListHost.getAdapter(host).getItemCount());
    }
}
