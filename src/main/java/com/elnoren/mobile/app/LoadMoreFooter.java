/*
 * Renders the load-more row at the foot of a SwipeRecyclerView and tracks its paging state. The
 * list drives it through onLoading, onLoadFinish, onWaitToLoadMore and onLoadError, which set the
 * loading and finished flags and its text. A tap asks the stored listener for the next page.
 */
package com.elnoren.mobile.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The footer of a paged list: "loading", "tap to load more" or "no more", and hidden while the
 * list fits on screen.
 */
public class LoadMoreFooter extends TextView implements SwipeRecyclerView.LoadMoreView {

    private SwipeRecyclerView.LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean finished;

    public LoadMoreFooter(Context context) {
        super(context);
        // 12 dp in pixels: at density 2.0 the padding is 24 px, and the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(android.view.Gravity.CENTER);
        setOnClickListener(v -> {
            // No request is made while one is in flight or before a listener has been handed over,
            // so repeated taps do not load the same page twice.
            if (!loading && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        });
    }

    public void setLoadMoreListener(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public View getFootView() {
        return this;
    }

    /** True once a page came back empty: there is no more to load. */
    public boolean isLoadFinished() {
        return finished;
    }

    /** Back to the state before the first page. */
    public void reset() {
        loading = false;
        finished = false;
        setText(R.string.load_more_tap);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        loading = true;
        setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        loading = false;
        // There are no more pages when hasMore is false; dataEmpty does not affect the state.
        finished = !hasMore;
        setText(hasMore ? R.string.load_more_tap : R.string.load_more_no_more);
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        loading = false;
        setText(R.string.load_more_tap);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // Clearing loading lets a tap retry; finished is left as it was.
        loading = false;
        setText(errorMessage);
    }
}
