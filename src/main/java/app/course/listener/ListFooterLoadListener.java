/*
 * Forwards each load-more request from the list footer to the notice-loading task's loadMore step.
 */
package app.course.listener;

import com.fanzhou.widget.ListFooter;

public class ListFooterLoadListener implements ListFooter.OnLoadMoreListener {
    public final NoticeLoadTask owner;

    public ListFooterLoadListener(NoticeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        NoticeLoadTask.loadMore(owner);
    }
}
