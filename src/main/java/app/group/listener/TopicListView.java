package app.group.listener;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A paged topic list: when it stops with its last row shown, ScrollLoadListener asks the footer
 * for the next page; the footer shows only while the rows overflow the list. The tree names no
 * opener.
 */
public class TopicListView extends ListView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** The list's footer: state 0 waits for a page, 1 is no more; loading while a page is asked. */
    public static class LoadMore extends TextView {
        private OnLoadMoreListener listener;
        private int state;
        private boolean loading;

        public LoadMore(Context context) {
            super(context);
            setText("上拉加载更多");
        }

        public int getState() {
            return state;
        }

        public boolean isLoading() {
            return loading;
        }

        public void loadMore() {
            loading = true;
            setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }

        /** A page came back; with no more, the state turns 1. */
        public void loadFinished(boolean hasMore) {
            loading = false;
            state = hasMore ? 0 : 1;
            setText(hasMore ? "上拉加载更多" : "没有更多了");
        }

        public void updateScrollState(boolean loadingNow, boolean overflow) {
            loading = loadingNow;
            setVisibility(overflow ? View.VISIBLE : View.GONE);
        }
    }

    private final LoadMore loadMore;

    public TopicListView(Context context) {
        super(context);
        loadMore = new LoadMore(context);
        addFooterView(loadMore);
        setOnScrollListener(new ScrollLoadListener(this));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMore.listener = listener;
    }

    public static LoadMore getLoadMore(TopicListView v) {
        return v.loadMore;
    }
}
