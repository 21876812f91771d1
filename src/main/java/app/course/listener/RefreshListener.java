/*
 * Loads the next batch of data through TopicController.loadData whenever the SwipeRecyclerView
 * asks for more items.
 */
package app.course.listener;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 列表加载回调
 */

public class RefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final TopicController owner;

    public RefreshListener(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        TopicController.loadData(owner);
    }
}
