/*
 * Static gesture math on MotionEvent pointers for the drawing board: the position of a single
 * pointer, plus the midpoint, angle and distance between the first two pointers for pinch and
 * rotate.
 */
package app.ui.drawingboard;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MotionEventUtils {
    public static PointF getPointerPosition(MotionEvent event) {
        return new PointF(event.getX(), event.getY());
    }

    /**
     * Unlike getMidPointIfTwo, this does not check the pointer count, so the event must hold at
     * least two pointers or getX(1) throws.
     */
    public static PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    public static PointF getMidPointIfTwo(MotionEvent event) {
        if (event.getPointerCount() != 2)
            return null;
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * Gives the angle in degrees from pointer 1 to pointer 0, in the range -180 to 180; pointer 0
     * at (10,10) and pointer 1 at (0,0) gives 45, and the result is 0 unless there are exactly two
     * pointers.
     */
    public static float getRotationAngle(MotionEvent event) {
        if (event.getPointerCount() != 2) return 0.0f;
        double y = event.getY(0) - event.getY(1);
        double x = event.getX(0) - event.getX(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Straight-line distance between the two pointers, or 0 unless exactly two are down.
     */
    public static float getPointerDistance(MotionEvent event) {
        if (event.getPointerCount() != 2)
            return 0;
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
