/*
 * Turns gestures on a floating ScreenCastDragView into drag movement and tool events. onDown
 * records the raw finger position and the view's current drag offsets, and highlights the tool
 * under the finger. onScroll moves the view by translation from those offsets, clamped to the
 * screen and kept above a shown keyboard. Taps and long presses classify the same down point into
 * a region code and pass it to the view's DragListener. GestureDetector always calls onDown first,
 * and every later callback depends on what it stored.
 */
package screencast.control;

import app.protect.input.InputMethodHelper;
import app.protect.util.StatusBarUtil;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.study.screencast.view.ScreenCastDragView;

public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Raw screen position of the last down. Every hit test uses it, so taps and long presses are
     * classified by where the finger went down.
     */
    public int downX;
    public int downY;
    /**
     * Drag offsets at the start of the gesture. onScroll adds the total movement since down to
     * these rather than summing per-event distances.
     */
    public int baseX;
    public int baseY;
    /**
     * Soft keyboard height, measured once while the keyboard stays shown and reset to 0 when it is
     * hidden, so the next showing is measured again.
     */
    public int keyboardHeight;
    public int viewScreenX;
    public int viewScreenY;
    public final ScreenCastDragView dragView;

    public DragGestureListener(ScreenCastDragView screenCastDragView) {
        this.dragView = screenCastDragView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int[] location = new int[2];
        this.dragView.getLocationOnScreen(location);
        this.viewScreenX = location[0];
        this.viewScreenY = location[1];
        this.downX = (int) e.getRawX();
        this.downY = (int) e.getRawY();
        // The first tool whose visible area holds the down point wins, in the order laser, spot,
        // up, down. A down outside all four leaves the highlights as they were.
        if (hitTestLaser()) {
            highlightTool(1);
        } else if (hitTestSpot()) {
            highlightTool(2);
        } else if (hitTestUp()) {
            highlightTool(3);
        } else if (hitTestDown()) {
            highlightTool(4);
        }
        this.baseX = com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView);
        this.baseY = com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float lastDistanceX;
        float lastDistanceY;
        // Any scroll ends the long-press state set by onLongPress.
        com.elnoren.study.screencast.view.ScreenCastDragView.setLongPressed(this.dragView, false);
        // The keyboard is only checked when the view's context is an Activity; otherwise
        // keyboardHeight keeps its last value.
        if (this.dragView.getContext() instanceof Activity) {
            if (InputMethodHelper.isSoftInputShown((Activity) this.dragView.getContext())) {
                if (this.keyboardHeight == 0) {
                    this.keyboardHeight = InputMethodHelper.getKeyboardHeight((Activity) this.dragView.getContext());
                }
            } else {
                this.keyboardHeight = 0;
            }
        }
        // e1 is the gesture's down event, so this is the total displacement since down. For
        // example, baseX 40, down at raw x 100 and now at 160 gives dragX 100.
        lastDistanceX = e2.getRawX() - e1.getRawX();
        lastDistanceY = e2.getRawY() - e1.getRawY();
        com.elnoren.study.screencast.view.ScreenCastDragView.setDragX(this.dragView, (int) (((float) this.baseX) + lastDistanceX));
        com.elnoren.study.screencast.view.ScreenCastDragView.setDragY(this.dragView, (int) (((float) this.baseY) + lastDistanceY));
        // Pins the left edge at screen x 0: with getLeft 30 and dragX -50, dragX becomes -30.
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView) < 0 && com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView) + this.dragView.getLeft() <= 0) {
            com.elnoren.study.screencast.view.ScreenCastDragView.setDragX(this.dragView, -this.dragView.getLeft());
        }
        // Pins the right edge at getMaxX: with maxX 1080, getRight 900 and dragX 200, the test
        // gives -20, so dragX becomes 180.
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView) > 0 && com.elnoren.study.screencast.view.ScreenCastDragView.getMaxX(this.dragView) - this.dragView.getRight() - com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView) <= 0) {
            com.elnoren.study.screencast.view.ScreenCastDragView.setDragX(this.dragView, com.elnoren.study.screencast.view.ScreenCastDragView.getMaxX(this.dragView) - this.dragView.getRight());
        }
        // Keeps the top edge below the status bar, so a negative dragY is at least the status bar
        // height minus getTop.
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView) < 0 && com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView) + (this.dragView.getTop() - com.elnoren.study.screencast.view.ScreenCastDragView.getStatusBarHeight(this.dragView)) < 0) {
            com.elnoren.study.screencast.view.ScreenCastDragView.setDragY(this.dragView, -this.dragView.getTop() + com.elnoren.study.screencast.view.ScreenCastDragView.getStatusBarHeight(this.dragView));
        }
        // Keeps the bottom edge above the keyboard, tested only while dragY is positive. For
        // example, height 2000, status bar 60, getBottom 1500, keyboard 600 and dragY 10 give
        // -170, so dragY becomes -160.
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView) > 0 && com.elnoren.study.screencast.view.ScreenCastDragView.getScreenHeight(this.dragView) - com.elnoren.study.screencast.view.ScreenCastDragView.getStatusBarHeight(this.dragView) - this.dragView.getBottom() - com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView) - this.keyboardHeight < 0) {
            Log.d("DragView", "onScroll:   keyBorad" + this.keyboardHeight);
            Log.d("DragView", "onScroll:   screenHeight" + com.elnoren.study.screencast.view.ScreenCastDragView.getScreenHeight(this.dragView));
            Log.d("DragView", "onScroll:   statusBarHeight" + com.elnoren.study.screencast.view.ScreenCastDragView.getStatusBarHeight(this.dragView));
            Log.d("DragView", "onScroll:   getBottom" + this.dragView.getBottom());
            Log.d("DragView", "onScroll:   mLastDistanceY" + com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView));
            com.elnoren.study.screencast.view.ScreenCastDragView.setDragY(this.dragView, (com.elnoren.study.screencast.view.ScreenCastDragView.getScreenHeight(this.dragView) - com.elnoren.study.screencast.view.ScreenCastDragView.getStatusBarHeight(this.dragView)) - this.dragView.getBottom() - this.keyboardHeight);
        }
        // Offsets are applied as translation, so the layout edges stay fixed and every clamp above
        // measures from them.
        this.dragView.setTranslationX((float) com.elnoren.study.screencast.view.ScreenCastDragView.getDragX(this.dragView));
        Log.d("DragView", "onScroll:   mLastDistanceY" + com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView));
        // The applied Y translation is dragY minus the status bar height from StatusBarUtil, so
        // the stored offset and the on-screen shift differ by that height.
        this.dragView.setTranslationY((float) (com.elnoren.study.screencast.view.ScreenCastDragView.getDragY(this.dragView) - StatusBarUtil.getStatusBarHeight(this.dragView.getContext())));
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        com.elnoren.study.screencast.view.ScreenCastDragView.setLongPressed(this.dragView, true);
        e.getX();
        e.getY();
        // Classifies by the stored down point, not by e's coordinates. A result of 0 means no tool
        // and is still forwarded.
        int type = getHitRegion();
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragListener(this.dragView) != null) {
            com.elnoren.study.screencast.view.ScreenCastDragView.getDragListener(this.dragView).onToolLongPress(type);
        }
        super.onLongPress(e);
    }

    /**
     * Fires on the up of every tap, without waiting for the double-tap check that
     * onSingleTapConfirmed needs.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        com.elnoren.study.screencast.view.ScreenCastDragView.setLongPressed(this.dragView, false);
        e.getX();
        e.getY();
        int type = getHitRegion();
        if (com.elnoren.study.screencast.view.ScreenCastDragView.getDragListener(this.dragView) != null) {
            com.elnoren.study.screencast.view.ScreenCastDragView.getDragListener(this.dragView).onToolSelected(type);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    /**
     * Tests the down point against the tool view's visible bounds from getGlobalVisibleRect, as
     * the next three tests do for their views.
     */
    private boolean hitTestLaser() {
        Rect rect = new Rect();
        com.elnoren.study.screencast.view.ScreenCastDragView.getLaserView(this.dragView).getGlobalVisibleRect(rect);
        return rect.contains(this.downX, this.downY);
    }

    private boolean hitTestSpot() {
        Rect rect = new Rect();
        com.elnoren.study.screencast.view.ScreenCastDragView.getSpotView(this.dragView).getGlobalVisibleRect(rect);
        return rect.contains(this.downX, this.downY);
    }

    private boolean hitTestUp() {
        Rect rect = new Rect();
        com.elnoren.study.screencast.view.ScreenCastDragView.getUpView(this.dragView).getGlobalVisibleRect(rect);
        return rect.contains(this.downX, this.downY);
    }

    private boolean hitTestDown() {
        Rect rect = new Rect();
        com.elnoren.study.screencast.view.ScreenCastDragView.getDownView(this.dragView).getGlobalVisibleRect(rect);
        return rect.contains(this.downX, this.downY);
    }

    /**
     * Sets all four backgrounds at once: the matching tool gets its pressed drawable and the
     * others get their normal one.
     */
    private void highlightTool(int toolType) {
        com.elnoren.study.screencast.view.ScreenCastDragView.getLaserView(this.dragView).setBackgroundResource(toolType == 1 ? com.elnoren.study.screencast.R.drawable.study_screencast_laser_painter_press : com.elnoren.study.screencast.R.drawable.study_screencast_laser_painter_normal);
        com.elnoren.study.screencast.view.ScreenCastDragView.getSpotView(this.dragView).setBackgroundResource(toolType == 2 ? com.elnoren.study.screencast.R.drawable.study_screencast_spotlight_press : com.elnoren.study.screencast.R.drawable.study_screencast_spotlight_normal);
        com.elnoren.study.screencast.view.ScreenCastDragView.getUpView(this.dragView).setBackgroundResource(toolType == 3 ? com.elnoren.study.screencast.R.drawable.study_screencast_controller_up_press : com.elnoren.study.screencast.R.drawable.study_screencast_controller_up_normal);
        com.elnoren.study.screencast.view.ScreenCastDragView.getDownView(this.dragView).setBackgroundResource(toolType == 4 ? com.elnoren.study.screencast.R.drawable.study_screencast_controller_down_press : com.elnoren.study.screencast.R.drawable.study_screencast_controller_down_normal);
    }

    /**
     * Uses the same order as onDown, so the reported code matches the highlighted tool, and
     * overlapping views resolve to the earlier one.
     */
    private int getHitRegion() {
        if (hitTestLaser()) {
            return 1;
        }
        if (hitTestSpot()) {
            return 2;
        }
        if (hitTestUp()) {
            return 3;
        }
        if (hitTestDown()) {
            return 4;
        }
        return 0;
    }
}
