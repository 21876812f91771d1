/*
 * A list footer that shows a load-more hint and drives paging through three states: idle, loading
 * and end. loadMore moves from idle to loading and calls the OnLoadMoreListener. Nothing here
 * resets the loading state, so the owner must then call showLoadMore, showIdle, showNoMore or
 * showEnd. setLoadEnable gates loading and shows or hides the footer by changing its height. The
 * three hint texts are static, so every footer shares them and each new footer resets them.
 */
package com.elnoren.mobile.common;

import app.core.mobile.common.LayoutChangeListener;
import app.core.mobile.common.RootClickListener;
import app.core.mobile.common.ViewClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class BaseFooter extends RelativeLayout {
    /**
     * Static and shared by all instances; initView overwrites all three each time a footer is
     * built.
     */
    public static String loadMoreText = "加载更多";
    public static  String loadingText = "正在努力加载";
    public static String noMoreText = "没有更多了";

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_END = 2;
    public Context context;

    public View footerView;
    public int status;
    /**
     * Starts false, so loadMore does nothing until setLoadEnable(true) is called.
     */
    public boolean loadEnable;
    public ProgressBar progressBar;
    public TextView hintView;
    public OnLoadMoreListener loadMoreListener;

    public BaseFooter(Context context) {
        super(context);
        initView(context);
    }

    public BaseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The texts must be set before bindFooterView, because its showLoadMore call reads
        // loadMoreText; the end text comes from the list_end string resource.
        setTexts("加载更多", "正在努力加载", getResources().getString(R.string.list_end));
        // The view is inflated without a parent and then added with explicit params, so its layout
        // params are RelativeLayout.LayoutParams, the type collapseFooter and expandFooter cast
        // to.
        footerView = LayoutInflater.from(context).inflate(R.layout.common_list_footer, null);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindFooterView(footerView);

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        setOnClickListener(new RootClickListener(this));
    }

    private void collapseFooter() {
        LayoutParams footerLP = (LayoutParams) footerView.getLayoutParams();
        // A height of 0 hides the footer while it stays in the layout.
        footerLP.height = 0;
        footerView.setLayoutParams(footerLP);
    }

    private void expandFooter() {
        LayoutParams footerLP = (LayoutParams) footerView.getLayoutParams();
        // -2 is the value of LayoutParams.WRAP_CONTENT, which restores the footer's natural
        // height.
        footerLP.height = -2;
        footerView.setLayoutParams(footerLP);
    }

    private void bindFooterView(View footerView) {
        footerView.setOnClickListener(new ViewClickListener(this));
        progressBar = footerView.findViewById(R.id.pb_loading);
        hintView = footerView.findViewById(R.id.tv_hint);
        showLoadMore();
    }

    public void loadMore() {
        // Runs only when loading is enabled and the status is neither loading nor end, so repeated
        // calls while a page loads are ignored.
        if (loadEnable && status != STATUS_LOADING && status != STATUS_END) {
            // Status is set before the listener runs, so a loadMore call made from inside
            // onLoadMore is dropped.
            status = STATUS_LOADING;
            updateHint(loadingText);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void showLoadMore() {
        showIdle(loadMoreText);
    }

    public void showNoMore() {
        showEnd(noMoreText);
    }

    public void showIdle(String text) {
        status = STATUS_IDLE;
        updateHint(text);

    }

    public void showEnd(String text) {
        status = STATUS_END;
        updateHint(text);
    }

    private void updateHint(String text) {
        hintView.setText(text);
        // The spinner shows only while loading; showIdle and showEnd set status before calling
        // here, so it hides for them.
        if (status == STATUS_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        // Enabling shows the idle hint and expands the footer. Disabling marks the end and
        // collapses it: setLoadEnable(false) leaves status 2 and a footer of zero height.
        if (loadEnable) {
            showLoadMore();
            expandFooter();
        } else {
            showNoMore();
            collapseFooter();
        }
    }

    public int getStatus() {
        return status;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * set the custom texts for loadMoreText, loadingText, noMoreText
     */
    private void setTexts(String loadMoreText, String loadingText, String noMoreText) {
        BaseFooter.loadMoreText = loadMoreText;
        BaseFooter.loadingText = loadingText;
        BaseFooter.noMoreText = noMoreText;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
