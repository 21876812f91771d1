package app.group.listener;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap (seen while casting) keeps the tapped point, which the viewport report is taken
 * from.
 */
public class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ImagePreviewController controller;

    public PreviewGestureListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ImagePreviewController.setDoubleTapPoint(controller, new PointF(e.getX(), e.getY()));
        ImagePreviewController.accessScheduleRefresh(controller);
        return false;
    }
}
