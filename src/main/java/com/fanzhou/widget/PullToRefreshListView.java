package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top: the listener is told, and the list counts
 * as refreshing until onRefreshComplete. A footer can tell whether more rows can be loaded.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean autoRefreshed;
    private boolean pullEnabled = true;
    private float downY;
    private TextView footer;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull down does. */
    public void refresh() {
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        onRefreshListener.onRefresh();
    }

    /** An empty list refreshes by itself, once: it may not have been synced yet. */
    public void startRefresh() {
        if (!autoRefreshed) {
            autoRefreshed = true;
            refresh();
        }
    }

    /** Enables or disables pulling; the label is the header's text while it is pulled. */
    public void setRefreshState(boolean enabled, String label) {
        pullEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullEnabled && !refreshing && onRefreshListener != null
                && getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)
                && event.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            onRefreshListener.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    public void setupFooter() {
        footer = new TextView(getContext());
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(Gravity.CENTER);
        addFooterView(footer, null, false);
    }

    public void setFooterBackground(int color) {
        if (footer != null) {
            footer.setBackgroundColor(color);
        } else {
            setBackgroundColor(color);
        }
    }

    public void setFooterPaddingBottom(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
    }

    public void setHasMoreData(boolean hasMore) {
        if (footer != null) {
            footer.setVisibility(hasMore ? VISIBLE : GONE);
        }
    }

    public void onLoadMoreComplete() {
        refreshing = false;
    }
}
