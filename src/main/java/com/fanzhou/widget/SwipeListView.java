package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pull-to-refresh list whose rows can slide open to show their actions; a long press may open
 * a row (setOpenLongClickMod).
 */
public class SwipeListView extends PullToRefreshListView {
    public static final int SWIPE_MODE_DEFAULT = 0;
    public static final int SWIPE_MODE = 1;
    /** Rows do not slide. */
    public static final int MODE_NONE = -1;

    private int swipeMode;
    private boolean openLongClick;
    private int slidePosition = -1;
    private boolean pullLoadEnabled = true;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setOpenLongClickMod(boolean open) {
        openLongClick = open;
    }

    public void setSlidePosition(int position) {
        slidePosition = swipeMode == SWIPE_MODE && openLongClick ? position : -1;
    }

    public int getSlidePosition() {
        return slidePosition;
    }

    public void closeSlide() {
        slidePosition = -1;
    }

    public void closeOpenedItems() {
        closeSlide();
    }
}
