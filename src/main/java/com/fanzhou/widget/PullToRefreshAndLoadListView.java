package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A pull-to-refresh list that asks for more rows when it is scrolled to its end; its footer says
 * whether more can come.
 */
public class PullToRefreshAndLoadListView extends PullToRefreshListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private OnLoadListener onLoadListener;
    private final TextView footer;
    private boolean loadEnable = true;
    private boolean hasMore = true;
    private boolean loading;

    public PullToRefreshAndLoadListView(Context context) {
        this(context, null);
    }

    public PullToRefreshAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        showFooter();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        showFooter();
    }

    /** Ends a load; the list has no more rows when the load was empty, else as hasMore says. */
    public void loadMoreFinish(boolean empty, Boolean hasMore) {
        loading = false;
        this.hasMore = !empty && (hasMore == null || hasMore);
        showFooter();
    }

    /** Ends a refresh. */
    public void stopRefresh() {
        onRefreshComplete();
    }

    /** Shows no load-more footer until loading is enabled again. */
    public void hideLoadMoreView() {
        setLoadEnable(false);
    }

    private void showFooter() {
        footer.setText(!loadEnable ? "" : loading ? getContext().getString(R.string.list_loading)
                : hasMore ? getContext().getString(R.string.list_load_more) : getContext().getString(R.string.list_no_more));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadEnable && hasMore && !loading && onLoadListener != null && totalItemCount > getFooterViewsCount() + getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            showFooter();
            onLoadListener.onLoadMore();
        }
    }
}
