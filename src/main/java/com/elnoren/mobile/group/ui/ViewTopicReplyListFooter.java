/*
 * A footer built in code whose loading row and state field keep reply pages loading one at a time.
 * loadMore starts a load only when loading is enabled and state is 0. startLoading sets state to
 * 1, shows the spinner and calls the listener. The host must call finishLoad once the page has
 * arrived; otherwise no further page is requested.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * The footer under a reply list: a title, a tip ("no comments") and the loading row. While more
 * can be loaded, coming into view or loading asks the listener for the next page; state 0 idle,
 * 1 loading.
 */
public class ViewTopicReplyListFooter extends LinearLayout {
    private final TextView titleView;
    private final TextView tipView;
    private final RelativeLayout loadingLayout;
    private FooterClickListener listener;
    /**
     * Enabled by default; after setLoadMoreEnable(false), no later loadMore starts anything.
     */
    private boolean loadMoreEnable = true;
    private int state;

    public ViewTopicReplyListFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        loadingLayout = new RelativeLayout(context);
        loadingLayout.setId(R.id.rlLoading);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(new ProgressBar(context));
        loadingLayout.setVisibility(GONE);
        addView(loadingLayout);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        // 30 px, not dp, above and below the tip.
        tipView.setPadding(0, 30, 0, 30);
        addView(tipView);
        // Tapping the tip passes through the same guard as every other load.
        tipView.setOnClickListener(v -> loadMore());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the request runs after attaching finishes. Each time the footer is attached
        // again, for example when a list scrolls it back into view, another page is requested if
        // the guard allows.
        post(this::loadMore);
    }

    public void setTopicReplyListFooterListener(FooterClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    public void setFooterText(String text) {
        tipView.setText(text);
    }

    /**
     * Hides the spinner but leaves state as it is, so finishLoad is still needed before another
     * load can start.
     */
    public void showMessage(String text) {
        loadingLayout.setVisibility(GONE);
        tipView.setText(text);
    }

    public void setLoadAllText(String text) {
        showMessage(text);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (!enable) {
            loadingLayout.setVisibility(GONE);
        }
    }

    /**
     * Reports the enable flag, not anything the server said.
     */
    public boolean hasMore() {
        return loadMoreEnable;
    }

    public int getState() {
        return state;
    }

    /**
     * Has no guard of its own; loadMore is the checked entry point.
     */
    public void startLoading() {
        state = 1;
        loadingLayout.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onFooterClick();
        }
    }

    public void loadMore() {
        if (loadMoreEnable && state == 0) {
            startLoading();
        }
    }

    public void finishLoad() {
        state = 0;
        loadingLayout.setVisibility(GONE);
    }

    public interface FooterClickListener {
        void onFooterClick();
    }
}
