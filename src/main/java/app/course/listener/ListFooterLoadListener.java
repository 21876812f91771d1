package app.course.listener;

import com.fanzhou.widget.ListFooter;

/**
 * Forwards load-more requests from the footer to the fragment's loadMore.
 */
public class ListFooterLoadListener implements ListFooter.OnLoadMoreListener {
    public final CourseFragment owner;

    public ListFooterLoadListener(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        CourseFragment.loadMore(owner);
    }
}
