/*
 * Makes the controller view draggable while still recognizing a tap. ACTION_DOWN stores the press
 * state, raw and local positions and time in the controller. ACTION_MOVE shifts the view's layout
 * by the raw movement since the previous event, keeps it on screen, and drops the press once the
 * finger leaves the touch slop. ACTION_UP reports a click of the selected tool only if the press
 * survived and was short. Every event is consumed.
 */
package screencast.control;

import screencast.ScreenCastManager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ScreenCastTouchListener implements View.OnTouchListener {
    public final com.elnoren.study.screencast.view.ScreenCastController controller;

    public ScreenCastTouchListener(com.elnoren.study.screencast.view.ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions do nothing but are still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                com.elnoren.study.screencast.view.ScreenCastController.setPressed(this.controller, true);
                // lastRawX and lastRawY are the reference for the next move's delta, while the
                // local downX and downY feed the slop tests.
                this.controller.lastRawX = (int) event.getRawX();
                this.controller.lastRawY = (int) event.getRawY();
                com.elnoren.study.screencast.view.ScreenCastController.setDownX(this.controller, event.getX());
                com.elnoren.study.screencast.view.ScreenCastController.setDownTime(this.controller, event.getEventTime());
                com.elnoren.study.screencast.view.ScreenCastController.setDownY(this.controller, event.getY());
                com.elnoren.study.screencast.view.ScreenCastController.setDownRawX(this.controller, this.controller.lastRawX);
                com.elnoren.study.screencast.view.ScreenCastController.setDownRawY(this.controller, this.controller.lastRawY);
                break;
            case MotionEvent.ACTION_UP:
                // Checked again on up, so movement past the slop on either axis cancels the click
                // even if no move event caught it.
                if (Math.abs(event.getX() - com.elnoren.study.screencast.view.ScreenCastController.getDownX(this.controller)) > ((float) android.view.ViewConfiguration.getTouchSlop()) || Math.abs(event.getY() - com.elnoren.study.screencast.view.ScreenCastController.getDownY(this.controller)) > ((float) android.view.ViewConfiguration.getTouchSlop())) {
                    com.elnoren.study.screencast.view.ScreenCastController.setPressed(this.controller, false);
                }
                // A tap only counts if the finger stayed within the touch slop and was released before a long press
                if (com.elnoren.study.screencast.view.ScreenCastController.isPressed(this.controller)) {
                    // For example, down at 1000 ms and up at 1300 ms with a 500 ms timeout gives
                    // 300 and counts as a click; up at 1600 ms does not.
                    long dt = event.getEventTime() - com.elnoren.study.screencast.view.ScreenCastController.getDownTime(this.controller);
                    if (dt <= ViewConfiguration.getLongPressTimeout()) {
                        // An active cast resets the tool state before the tool listener sees the
                        // click.
                        if (ScreenCastManager.getInstance().getCastState() == ScreenCastManager.STATE_ACTIVE) {
                            com.elnoren.study.screencast.view.ScreenCastController.resetToolState(this.controller);
                        }
                        // With no tool listener, the reset above still happens but no click is
                        // reported.
                        if (com.elnoren.study.screencast.view.ScreenCastController.getToolListener(this.controller) != null) {
                            com.elnoren.study.screencast.view.ScreenCastController.getToolListener(this.controller).onToolClick(com.elnoren.study.screencast.view.ScreenCastController.getSelectedTool(this.controller));
                        }
                    }
                }
                // Cleared on every up, so the next gesture starts unpressed.
                com.elnoren.study.screencast.view.ScreenCastController.setPressed(this.controller, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is since the previous event, not since down, because lastRawX and
                // lastRawY are updated after each move: last 200 and now 215 give dx 15.
                int dx = (int) (event.getRawX() - ((float) this.controller.lastRawX));
                int dy = (int) (event.getRawY() - ((float) this.controller.lastRawY));
                if (Math.abs(event.getX() - com.elnoren.study.screencast.view.ScreenCastController.getDownX(this.controller)) > ((float) android.view.ViewConfiguration.getTouchSlop()) || Math.abs(event.getY() - com.elnoren.study.screencast.view.ScreenCastController.getDownY(this.controller)) > ((float) android.view.ViewConfiguration.getTouchSlop())) {
                    com.elnoren.study.screencast.view.ScreenCastController.setPressed(this.controller, false);
                }
                int left = v.getLeft() + dx;
                int right = v.getRight() + dx;
                int top = v.getTop() + dy;
                int bottom = v.getBottom() + dy;
                // Keep the view inside the screen bounds
                if (left < 0) {
                    // For example, left -12 with width 100 becomes left 0 and right 100. A view
                    // wider than the screen ends right-aligned with a negative left, because the
                    // right check runs second.
                    right = v.getWidth();
                    left = 0;
                }
                if (right > com.elnoren.study.screencast.view.ScreenCastController.getScreenWidth(this.controller)) {
                    right = com.elnoren.study.screencast.view.ScreenCastController.getScreenWidth(this.controller);
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    bottom = v.getHeight();
                    top = 0;
                }
                // The bottom limit is screen height minus status bar height: with 2000 and 60 and
                // a view 150 high, top is pinned at 1790.
                if (bottom > com.elnoren.study.screencast.view.ScreenCastController.getScreenHeight(this.controller) - com.elnoren.study.screencast.view.ScreenCastController.getStatusBarHeight(this.controller)) {
                    top = (com.elnoren.study.screencast.view.ScreenCastController.getScreenHeight(this.controller) - com.elnoren.study.screencast.view.ScreenCastController.getStatusBarHeight(this.controller)) - v.getHeight();
                    bottom = com.elnoren.study.screencast.view.ScreenCastController.getScreenHeight(this.controller) - com.elnoren.study.screencast.view.ScreenCastController.getStatusBarHeight(this.controller);
                }
                // Sets the position directly without changing layout params, so a later layout
                // pass of the parent can move the view back.
                v.layout(left, top, right, bottom);
                this.controller.lastRawX = (int) event.getRawX();
                this.controller.lastRawY = (int) event.getRawY();
                break;
        }
        // Returning true for every action keeps the view's own onTouchEvent from running, so its
        // click listeners are not triggered by these touches.
        return true;
    }
}
