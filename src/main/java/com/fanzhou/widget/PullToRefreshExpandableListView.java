/*
 * Extends SwipeRefreshLayout only to reach its list child. The pull gesture and the spinner come
 * from the base class.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-down-to-reload frame around one SlideExpandableListView, its refreshable view.
 */
public class PullToRefreshExpandableListView extends SwipeRefreshLayout {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scans the direct children in order and returns the first SlideExpandableListView. A list
     * nested deeper is not found, and with none present this returns null, so callers must check.
     */
    public SlideExpandableListView getRefreshableView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SlideExpandableListView) {
                return (SlideExpandableListView) child;
            }
        }
        return null;
    }
}
