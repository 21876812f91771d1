/*
 * A vertical list that calls its load-more listener once when scrolled down to the last adapter
 * row, then stops asking. The loading flag stays set until loadMoreComplete or setLoadMoreState
 * clears it, and hasMore set to false stops further calls. A pull refresh is finished through
 * refreshComplete.
 */
package com.selnevio.core.views.pullToRefreshRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks for its next page when scrolled to its last row; inside a SwipeRefreshLayout,
 * a pull refreshes it.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean hasMore = true;
    private boolean loading;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // Only downward scrolls count; with 20 items, the call fires when row 19 becomes the last
        // one visible.
        if (dy > 0 && hasMore && !loading && loadMoreListener != null && getAdapter() != null
                && manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            // The flag is set before the call, so scroll events during the load do not fire it
            // again.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        // The spinner is stopped only when the direct parent is a SwipeRefreshLayout; otherwise
        // nothing happens.
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setLoadMoreState(boolean hasMore, boolean loading) {
        this.hasMore = hasMore;
        this.loading = loading;
    }
}
