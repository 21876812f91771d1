/*
 * Switches a ScrollView between normal scrolling and a drag mode that startDrag enters. While a
 * drag bitmap is held, every touch is intercepted and consumed, and the finger's position is kept
 * in dragPoint in content coordinates. A lift ends the drag and passes the bitmap to the
 * DropListener, while a cancel just ends it. Callers read getDragPoint to place the image and find
 * the drop target.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The notice composer's scrolling page. While a receiver is dragged (startDrag) the page follows
 * the finger instead of scrolling, and lifting it hands the dragged image to the drop listener.
 */
public class NoticeScrollView extends ScrollView {

    public interface DropListener {
        void onDrop(View view, Bitmap bitmap);
    }

    private DropListener dropListener;
    private Bitmap dragBitmap;
    private final Point dragPoint = new Point();

    public NoticeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void startDrag(Bitmap bitmap, Point point) {
        dragBitmap = bitmap;
        dragPoint.set(point.x, point.y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A non-null bitmap means drag mode, so the gesture is taken from the children.
        return dragBitmap != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        // getScrollY is added so the point is in content coordinates; a touch at y 100 with the
        // page scrolled by 400 gives 500.
        dragPoint.set((int) ev.getX(), (int) ev.getY() + getScrollY());
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Bitmap bitmap = dragBitmap;
            // The bitmap is cleared before notifying, so the view is back in scroll mode whether
            // the gesture was lifted, cancelled or has no listener.
            dragBitmap = null;
            if (dropListener != null && action == MotionEvent.ACTION_UP) {
                dropListener.onDrop(this, bitmap);
            }
        }
        return true;
    }

    /**
     * Returns the live shared Point, not a copy, so its value changes with each drag move.
     */
    public Point getDragPoint() {
        return dragPoint;
    }
}
