/*
 * Touch handler on the image preview that forwards every event to the controller's gesture
 * detector and watches press and release to tell a tap from a drag. A drag leaves the preview with
 * its exit animation. Returning false lets other handlers see the same events.
 */
package app.group.listener;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.DensityUtils;

public class TapDetectListener implements View.OnTouchListener {
    public final ImagePreviewController owner;
    public float downY;
    public float downX;

    public TapDetectListener(ImagePreviewController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The gesture detector may be null, in which case only the tap or drag check below runs.
        if (ImagePreviewController.getGestureDetector(owner) != null) {
            ImagePreviewController.getGestureDetector(owner).onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.fingerGroup.setTouchEnabled(true);
            // Movement under 5 dp on both axes counts as a tap and does nothing here; for example
            // 3 dp across and 2 dp down is a tap, while 6 dp across starts the exit.
            if (Math.abs(event.getX() - downX) < DensityUtils.dp2px(ImagePreviewController.getHostActivity(owner), 5.0F)
                    && Math.abs(event.getY() - downY) < DensityUtils.dp2px(ImagePreviewController.getHostActivity(owner), 5.0F)) {
                // 位移很小，按点击处理，不做滑动关闭
            } else {
                ImagePreviewController.accessExitWithAnimation(owner);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch on the finger view group is turned off for the length of the press and turned
            // back on at release, and the press position is kept for the distance check.
            owner.fingerGroup.setTouchEnabled(false);
            downX = event.getX();
            downY = event.getY();
        }
        return false;
    }
}
