/*
 * Adds one bulk action to ExpandableListView: collapsing every group.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list whose open groups can be closed together (collapse).
 */
public class SlideExpandableListView extends ExpandableListView {

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapse() {
        // The adapter is re-read on each pass, so with no adapter the loop stops at once; every
        // group index is collapsed whether it is open or not.
        for (int i = 0; getExpandableListAdapter() != null && i < getExpandableListAdapter().getGroupCount(); i++) {
            collapseGroup(i);
        }
    }
}
