/*
 * Completes a drag in the grid. It notifies the drag listener with the final position, marks the
 * drag as finished, and hides the floating drag image. It then resets every cell, pads the cell
 * list up to the adapter's item count, and animates the reorder from the source to the target
 * position.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.GridView;

public class GridRefreshRunnable implements Runnable {
    public final GridView gridView;

    public GridRefreshRunnable(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (GridView.getDragListener(this.gridView) != null) {
            GridView.getDragListener(this.gridView).onDragEnd(GridView.getDragPosition(this.gridView));
        }
        GridView.setDragFinished(this.gridView, true);
        GridView.getDragImageView(this.gridView).setVisibility(View.INVISIBLE);
        int i = 0;
        // After this loop, i equals the cell count, and the padding loop below starts from it.
        while (i < GridView.getCells(this.gridView).size()) {
            GridView.getCells(this.gridView).get(i).reset();
            i++;
        }
        // Add empty cells for items that have none yet.
        if (GridView.getCells(this.gridView).size() <= this.gridView.getAdapter().getCount()) {
            // Adds count minus size empty cells; for example, 4 cells and 6 items add 2. When
            // there are more cells than items, nothing is removed.
            while (i < this.gridView.getAdapter().getCount()) {
                GridView.getCells(this.gridView).add(this.gridView.new GridCell(null, -1, -1));
                i++;
            }
        }
        // The reorder animation runs after the cells are reset and padded, so every item has a
        // cell to move.
        GridView.animateReorder(this.gridView, GridView.getFromPosition(this.gridView), GridView.getToPosition(this.gridView), GridView.getColumnCount(this.gridView));
    }
}
