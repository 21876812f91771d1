/*
 * Lets the user drag a grid item to a new place. A long press calls startDrag, which records the
 * start position, snapshots the visible cells and draws the item into a floating ImageView. While
 * dragFinished is false, onTouchEvent moves that picture, tracks the cell under the finger and
 * keeps one GridEdgeScrollRunnable queued; on release it posts a GridRefreshRunnable. The static
 * methods at the end expose the drag state, taking the grid as their first argument, and
 * animateReorder slides the shifted cells into place.
 */
package com.elnoren.mobile.note.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.filepicker.ui.GridEdgeScrollRunnable;
import app.filepicker.ui.GridRefreshRunnable;

/**
 * A grid whose items are dragged into a new place: a long press lifts an item (its picture follows
 * the finger), the grid scrolls while the finger stays near its top or bottom
 * (GridEdgeScrollRunnable), and on release the listener is told where the item was dropped and the
 * cells between slide into their new places (GridRefreshRunnable).
 */
public class GridView extends android.widget.GridView {

    public interface DragListener {
        /** The drop position; the grid's from position (getFromPosition) is where the drag began. */
        void onDragEnd(int position);
    }

    /** A cell's view with its row and column when the drag began (none for cells added later). */
    public class GridCell {
        private final View view;
        private final int row;
        private final int column;

        public GridCell(View view, int row, int column) {
            this.view = view;
            this.row = row;
            this.column = column;
        }

        /**
         * Puts a cell back: offsets to 0 and visible again; a null view is skipped.
         */
        public void reset() {
            if (view != null) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setVisibility(VISIBLE);
            }
        }
    }

    private final Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance, so removeCallbacks in onTouchEvent can drop the copy already queued.
     */
    private final Runnable scrollRunnable = new GridEdgeScrollRunnable(this);
    /**
     * Cleared and refilled on each drag from the children visible at that moment.
     */
    private final List<GridCell> cells = new ArrayList<>();
    /**
     * Created once; it joins the grid's parent on the first drag and is reused after.
     */
    private final ImageView dragImageView;
    private DragListener dragListener;
    private int dragX;
    private int dragY;
    private int topBound;
    private int bottomBound;
    private int dragPosition;
    private int fromPosition;
    private int toPosition;
    private boolean dragFinished = true;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragImageView = new ImageView(context);
        dragImageView.setVisibility(INVISIBLE);
        // Returning true from startDrag consumes the long press, so no item click follows.
        setOnItemLongClickListener((parent, view, position, id) -> startDrag(position, view));
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    private boolean startDrag(int position, View view) {
        fromPosition = toPosition = dragPosition = position;
        dragFinished = false;
        // Example: a grid 800 pixels high gets topBound 200 and bottomBound 600.
        topBound = getHeight() / 4;
        bottomBound = getHeight() - getHeight() / 4;
        cells.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // Example: first visible position 6, 3 columns and child 2 give index 8, so row 2 and
            // column 2.
            int index = getFirstVisiblePosition() + i;
            cells.add(new GridCell(getChildAt(i), index / getNumColumns(), index % getNumColumns()));
        }
        // A zero-sized view is not drawn, since Bitmap.createBitmap throws for a zero width or
        // height; the picture from the last drag stays.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(picture));
            dragImageView.setImageBitmap(picture);
        }
        // Added to the grid's parent at most once, and only when that parent is a ViewGroup.
        if (dragImageView.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(dragImageView, new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        }
        // The picture lives in the parent, so the cell's offset in the grid is added to the grid's
        // own offset.
        dragImageView.setX(view.getLeft() + getLeft());
        dragImageView.setY(view.getTop() + getTop());
        dragImageView.setVisibility(VISIBLE);
        view.setVisibility(INVISIBLE);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragFinished) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragX = (int) event.getX();
                dragY = (int) event.getY();
                updateDragPosition(this, dragX, dragY);
                // Removing before posting keeps at most one scroll run queued per move.
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollHandler.removeCallbacks(scrollRunnable);
                post(new GridRefreshRunnable(this));
                break;
            default:
                break;
        }
        // While dragging, every event is consumed, so the grid's own scrolling and clicks stay
        // off.
        return true;
    }

    /** The lifted picture follows the finger; the cell under it becomes the drop position. */
    public static void updateDragPosition(GridView grid, int x, int y) {
        // Centres the picture under the finger: grid left 20, x 300 and picture width 100 give
        // 270.
        grid.dragImageView.setX(grid.getLeft() + x - grid.dragImageView.getWidth() / 2f);
        grid.dragImageView.setY(grid.getTop() + y - grid.dragImageView.getHeight() / 2f);
        int position = grid.pointToPosition(x, y);
        // Between cells pointToPosition gives INVALID_POSITION, and the last drop position stays.
        if (position != INVALID_POSITION) {
            grid.dragPosition = position;
            grid.toPosition = position;
        }
    }

    /** After the move, each cell between from and to slides in from the place it had before. */
    public static void animateReorder(GridView grid, int from, int to, int columns) {
        // No move, or a negative position, leaves every cell as it is.
        if (from == to || from < 0 || to < 0) {
            return;
        }
        int step = from < to ? 1 : -1;
        for (int position = from; position != to; position += step) {
            // The child index is counted from the first visible position; a cell off screen gives
            // null and is skipped.
            View view = grid.getChildAt(position - grid.getFirstVisiblePosition());
            if (view == null) {
                continue;
            }
            int before = position + step;
            // Example: 3 columns, from 2 to 5. The view now at 2 was at 3, so it starts at X
            // offset (0-2) widths and Y offset (1-0) heights, where cell 3 sits, then returns;
            // positions 2, 3 and 4 move, and 5 does not.
            view.setTranslationX((before % columns - position % columns) * view.getWidth());
            view.setTranslationY((before / columns - position / columns) * view.getHeight());
            // Each cell glides back to its own place over 200 ms.
            view.animate().translationX(0).translationY(0).setDuration(200).start();
        }
    }

    public static int getDragX(GridView grid) {
        return grid.dragX;
    }

    public static int getDragY(GridView grid) {
        return grid.dragY;
    }

    public static int getTopBound(GridView grid) {
        return grid.topBound;
    }

    public static int getBottomBound(GridView grid) {
        return grid.bottomBound;
    }

    public static Handler getScrollHandler(GridView grid) {
        return grid.scrollHandler;
    }

    public static Runnable getScrollRunnable(GridView grid) {
        return grid.scrollRunnable;
    }

    public static DragListener getDragListener(GridView grid) {
        return grid.dragListener;
    }

    /**
     * Set together with toPosition in startDrag and updateDragPosition, so both hold the same
     * value.
     */
    public static int getDragPosition(GridView grid) {
        return grid.dragPosition;
    }

    public static void setDragFinished(GridView grid, boolean finished) {
        grid.dragFinished = finished;
    }

    public static ImageView getDragImageView(GridView grid) {
        return grid.dragImageView;
    }

    public static List<GridCell> getCells(GridView grid) {
        return grid.cells;
    }

    public static int getFromPosition(GridView grid) {
        return grid.fromPosition;
    }

    public static int getToPosition(GridView grid) {
        return grid.toPosition;
    }

    public static int getColumnCount(GridView grid) {
        return grid.getNumColumns();
    }
}
