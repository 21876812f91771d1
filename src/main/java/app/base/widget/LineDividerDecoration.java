/*
 * getItemOffsets reserves lineHeight pixels below each non-header row, and onDraw paints the
 * divider into that gap across the list's width inside its padding. Both use the same headerCount
 * test, so a line is drawn only where space was reserved.
 */
package app.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each row of a vertical list, drawn with the given drawable (its insets apply),
 * lineHeight pixels high; the first headerCount rows get none.
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    private final int headerCount;
    private final int lineHeight;
    private final Drawable divider;

    public LineDividerDecoration(Context context, int headerCount, int lineHeight, Drawable divider) {
        this.headerCount = headerCount;
        this.lineHeight = lineHeight;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With headerCount 1 and lineHeight 2, row 0 gets no gap and row 1 gets a 2-pixel bottom
        // gap. A view being removed reports position -1, which is below any positive headerCount.
        outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) < headerCount ? 0 : lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < headerCount) {
                continue;
            }
            // The line starts at the child's bottom edge, so it fills the gap that getItemOffsets
            // reserved.
            divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + lineHeight);
            divider.draw(c);
        }
    }
}
