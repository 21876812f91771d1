package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A pull-to-refresh list that asks for its next page when it is scrolled to its end while more
 * data is there.
 */
public class SearchListView extends PullToRefreshListView implements AbsListView.OnScrollListener {

    public interface LoadNextPageListener {
        void onLoad(int page, int pageSize, String kw, boolean direction);
    }

    public interface OnRefreshListener extends PullToRefreshListView.OnRefreshListener {
    }

    private LoadNextPageListener loadNextPageListener;
    private boolean hasMoreData;
    private int page = 1;

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOnScrollListener(this);
    }

    public void addHeader(View header) {
        addHeaderView(header);
    }

    public void setLoadNextPageListener(LoadNextPageListener listener) {
        loadNextPageListener = listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Ends a page's load: more pages are asked for only when it was not empty and hasMore allows. */
    public void loadMoreFinish(boolean empty, Boolean hasMore) {
        setHasMoreData(!empty && (hasMore == null || hasMore));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMoreData && loadNextPageListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Asked once a page: the next ask waits until the loaded page says there is more.
            hasMoreData = false;
            page++;
            loadNextPageListener.onLoad(page, 0, null, true);
        }
    }
}
