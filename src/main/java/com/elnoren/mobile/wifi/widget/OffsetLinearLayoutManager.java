package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list whose scroll offset counts the real heights of the rows passed, so that a tall
 * header row is measured as it is.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int first = findFirstVisibleItemPosition();
        if (getChildCount() == 0 || first < 0) {
            return 0;
        }
        int offset = -getChildAt(0).getTop();
        for (int i = 0; i < first; i++) {
            android.view.View row = findViewByPosition(i);
            offset += row != null ? row.getHeight() : getChildAt(0).getHeight();
        }
        return offset;
    }
}
