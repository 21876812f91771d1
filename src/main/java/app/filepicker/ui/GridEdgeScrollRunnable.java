/*
 * Auto-scrolls the drag-sortable grid while the dragged item is held past its top or bottom bound.
 * The runnable re-posts the grid's scroll runnable every 50 ms until the drag point returns inside
 * the bounds. On each run it refreshes the drag position and smooth-scrolls by at most 100 px.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.GridView;

public class GridEdgeScrollRunnable implements Runnable {
    public final GridView gridView;

    public GridEdgeScrollRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int scrollDis = 0;
        // Keep scrolling while the dragged item is beyond the bottom or top bound.
        if (GridView.getDragY(this.gridView) > GridView.getBottomBound(this.gridView)) {
            // This is the child of the adapter's last item, found by subtracting the first visible
            // position. It is null when that item is not on screen.
            View childViewAtTail = this.gridView.getChildAt((this.gridView.getAdapter().getCount() - 1) - this.gridView.getFirstVisiblePosition());
            if (childViewAtTail != null) {
                int offset = childViewAtTail.getBottom() - this.gridView.getHeight();
                // Scrolls by whatever part of the last child is still below the grid, capped at
                // 100. For example, a child bottom of 1230 in a grid 1200 high gives 30.
                scrollDis = 100 <= offset ? 100 : offset;
            } else {
                scrollDis = 100;
            }
            // Repeats after 50 ms for as long as the drag stays below the bottom bound.
            GridView.getScrollHandler(this.gridView).postDelayed(GridView.getScrollRunnable(this.gridView), 50);
        } else if (GridView.getDragY(this.gridView) < GridView.getTopBound(this.gridView)) {
            // getChildAt(0 - first) is non-null only when item 0 is on screen. Its top is negative
            // once it has scrolled off, so the step becomes max(-100, top); for example, a top of
            // -40 gives -40.
            View childViewAtHead = this.gridView.getChildAt(0 - this.gridView.getFirstVisiblePosition());
            if (childViewAtHead != null) {
                int headTop = childViewAtHead.getTop();
                scrollDis = -100 >= headTop ? -100 : headTop;
            } else {
                scrollDis = -100;
            }
            GridView.getScrollHandler(this.gridView).postDelayed(GridView.getScrollRunnable(this.gridView), 50);
        } else {
            // Inside the bounds, the pending repeats are removed and scrollDis stays 0, so the
            // smoothScrollBy call below is a no-op scroll.
            GridView.getScrollHandler(this.gridView).removeCallbacks(GridView.getScrollRunnable(this.gridView));
        }
        GridView.updateDragPosition(this.gridView, GridView.getDragX(this.gridView), GridView.getDragY(this.gridView));
        // The drag position is updated before scrolling, so the drop target follows the drag
        // point. Each step animates over 200 ms.
        this.gridView.smoothScrollBy(scrollDis, 200);
    }
}
