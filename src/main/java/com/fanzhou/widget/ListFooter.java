package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fanzhou.R;

/**
 * Footer of a paged list. While loading is enabled it shows "load more" (a tap loads the next
 * page), a spinner while a page loads, or "no more" after the last page; disabled, it shows
 * nothing.
 */
public class ListFooter extends LinearLayout implements View.OnClickListener {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_IDLE = 2;
    public static final int STATUS_NO_MORE = 3;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadEnable = true;
    private int status = STATUS_IDLE;

    public ListFooter(Context context) {
        this(context, null);
    }

    public ListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.ui_list_footer, this, true);
        progressBar = findViewById(R.id.ui_footer_progress);
        textView = findViewById(R.id.ui_footer_text);
        setOnClickListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        textView.setVisibility(enable ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(enable && status == STATUS_LOADING ? View.VISIBLE : View.GONE);
    }

    public int getStatus() {
        return status;
    }

    /** Starts loading the next page, unless loading is off, running or done. */
    public void loadMore() {
        if (!loadEnable || status != STATUS_IDLE) {
            return;
        }
        showLoading();
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Loads the next page when the footer comes into view. */
    public void refresh() {
        loadMore();
    }

    public void showLoading() {
        show(STATUS_LOADING, R.string.ui_footer_loading);
    }

    public void showLoadMore() {
        show(STATUS_IDLE, R.string.ui_footer_load_more);
    }

    /** A page has loaded: back to "load more". */
    public void finishLoading() {
        showLoadMore();
    }

    /** A page has come: loading ends. */
    public void loadComplete() {
        finishLoading();
    }

    public void resetState() {
        showLoadMore();
    }

    public void showNoMoreData() {
        show(STATUS_NO_MORE, R.string.ui_footer_no_more);
    }

    /** At the list's end shows the given text and loads no more; else back to "load more". */
    public void setLoadEnd(boolean end, String text) {
        if (!end) {
            showLoadMore();
            return;
        }
        status = STATUS_NO_MORE;
        textView.setText(text);
        setLoadEnable(loadEnable);
    }

    private void show(int newStatus, int textId) {
        status = newStatus;
        textView.setText(textId);
        setLoadEnable(loadEnable);
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }
}
