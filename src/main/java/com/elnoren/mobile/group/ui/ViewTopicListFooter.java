package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Footer of a paged topic or reader list. With more pages it shows "load more" (a tap, or the
 * list's scroll, loads the next one), a spinner while a page loads, "no more" after the last page
 * of a list longer than the screen, else nothing.
 */
public class ViewTopicListFooter extends LinearLayout implements View.OnClickListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /** 0: idle; 1: a page is loading. */
    private int state;
    private boolean hasMore;
    private final ProgressBar progressBar;
    private final TextView textView;
    private LoadMoreListener listener;

    public ViewTopicListFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.ui_list_footer, this, true);
        progressBar = findViewById(R.id.ui_footer_progress);
        textView = findViewById(R.id.ui_footer_text);
        setOnClickListener(this);
        setLoadMoreState(false, false);
    }

    public void setTopicListFooterListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    /** hasMore: a further page can be loaded; showEnd: without one, say that the list ends. */
    public void setLoadMoreState(boolean hasMore, boolean showEnd) {
        this.hasMore = hasMore;
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(hasMore || showEnd ? View.VISIBLE : View.GONE);
        textView.setText(hasMore ? R.string.ui_footer_load_more : R.string.ui_footer_no_more);
    }

    public void startLoadMore() {
        state = 1;
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.ui_footer_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void finishLoading() {
        loadFinished();
    }

    /** A page's load ended: when it failed, the message says so. */
    public void setLoadResult(boolean success, String message) {
        loadFinished();
        if (!success) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    public void loadFinished() {
        state = 0;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (state == 0 && hasMore) {
            startLoadMore();
        }
    }
}
