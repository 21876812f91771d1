package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page when it is scrolled to its end while more data is there,
 * and that is refreshed by pulling its top down.
 */
public class SearchListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadNextPageListener {
        void onLoad(int page, int pageSize, String kw, boolean direction);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 64;

    private LoadNextPageListener loadNextPageListener;
    private OnRefreshListener refreshListener;
    private boolean hasMoreData;
    private boolean refreshing;
    private int page = 1;
    private float downY = -1;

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

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && !refreshing && refreshListener != null) {
                    refreshing = true;
                    page = 1;
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
