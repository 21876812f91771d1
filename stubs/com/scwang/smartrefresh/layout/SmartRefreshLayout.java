/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): a frame around one list.
 * autoRefresh() starts a refresh as the user's pull would, and tells the OnRefreshListener;
 * finishRefresh() ends it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    /** A layout that may not refresh ignores the pull. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing || !enableRefresh) {
            return false;
        }
        state = RefreshState.Refreshing;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh() {
        state = RefreshState.None;
        return this;
    }

    public RefreshState getState() {
        return state;
    }
}
