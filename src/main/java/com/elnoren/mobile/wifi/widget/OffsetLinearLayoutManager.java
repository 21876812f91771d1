package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

/**
 * A vertical list whose scroll offset counts the real heights of the rows passed, so that a tall
 * header row is measured as it is. Each row's height is kept as it is laid out, since rows scrolled
 * off are detached.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void layoutDecoratedWithMargins(android.view.View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        heights.put(getPosition(child), child.getHeight());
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
            offset += row != null ? row.getHeight() : heights.get(i, getChildAt(0).getHeight());
        }
        return offset;
    }
}
