package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * The list of a topic or a notice: the body as header, then the replies; pull down to refresh
 * once enabled.
 */
public class TopicListView extends PullToRefreshListView {
    private boolean refreshEnabled;

    public TopicListView(Context context) {
        super(context);
    }

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableRefresh() {
        refreshEnabled = true;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
}
