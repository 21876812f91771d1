/*
 * Turns touch events into an image matrix. One finger drags once it passes the touch slop, two
 * fingers scale around the view center, and a double tap toggles double scale at the tap point. A
 * tap that moved nothing schedules an IdleCloseTask on a Timer after CLOSE_DELAY_MS. A new touch
 * before the task fires cancels it, and so does detaching the view. A second tap or a pinch marks
 * the touch as moved, so its lift schedules no close.
 */
package com.elnoren.reader.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.Timer;

import app.reader.task.IdleCloseTask;

/**
 * A full-screen image that can be dragged and pinched; a single tap that moves nothing closes its
 * screen after a short wait, unless a second tap comes first.
 */
public class TouchImageView extends ImageView {

    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final long CLOSE_DELAY_MS = 300;

    private final Matrix matrix = new Matrix();
    /**
     * The distance in pixels a finger may travel before a touch counts as a drag, from the
     * platform's scaled configuration.
     */
    private final int touchSlop;
    private int touchMode = NONE;
    private boolean moved;
    private boolean zoomed;
    private float lastX, lastY, startDistance;
    private Timer closeTimer;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A second tap before the screen closes zooms in, or back out, instead.
                boolean secondTap = closeTimer != null;
                if (secondTap) {
                    closeTimer.cancel();
                    closeTimer = null;
                    // Alternates between 2x and 0.5x about the tap point, so two double taps
                    // return the image to its earlier size.
                    float scale = zoomed ? 0.5f : 2f;
                    matrix.postScale(scale, scale, event.getX(), event.getY());
                    zoomed = !zoomed;
                    setImageMatrix(matrix);
                }
                touchMode = DRAG;
                // A double tap counts as moved, so its ACTION_UP schedules no close.
                moved = secondTap;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = ZOOM;
                moved = true;
                startDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scales by the ratio of the finger spread to the spread at the last move, then
                // stores the new spread, so each step is relative. Example: a spread growing from
                // 100 to 120 gives a 1.2x step around the view center. A startDistance of 0 skips
                // scaling and avoids dividing by zero.
                if (touchMode == ZOOM && event.getPointerCount() > 1 && startDistance > 0) {
                    float distance = distance(event);
                    matrix.postScale(distance / startDistance, distance / startDistance, getWidth() / 2f, getHeight() / 2f);
                    startDistance = distance;
                } else if (touchMode == DRAG && (moved || Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop)) {
                    moved = true;
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                // Only a touch that never moved schedules the close. The non-null timer then marks
                // a pending close for the next ACTION_DOWN to find.
                if (!moved) {
                    closeTimer = new Timer();
                    closeTimer.schedule(new IdleCloseTask(this), CLOSE_DELAY_MS);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = DRAG;
                // Picks the finger that stays: pointer 1 if pointer 0 lifted, otherwise pointer 0.
                // The drag then resumes from that finger's position without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending close so the task does not run after the view has left the window.
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private static float distance(MotionEvent event) {
        // Returns 0 with fewer than two pointers, and ACTION_MOVE treats a start distance of 0 as
        // no pinch.
        return event.getPointerCount() < 2 ? 0 : (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static int getTouchMode(TouchImageView view) {
        return view.touchMode;
    }

    public static boolean isMoved(TouchImageView view) {
        return view.moved;
    }
}
