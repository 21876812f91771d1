/*
 * Static conversions between OpenCV integer Rects and Android RectFs using a scale factor, plus a
 * containment test on RectFs. The Rect-to-RectF methods multiply by scale and toRect divides by
 * it, so they undo each other up to integer truncation. Each converter returns null for null
 * input.
 */
package face.geometry;

import android.graphics.RectF;

import org.opencv.core.Point;
import org.opencv.core.Rect;

public class RectConverter {


    /**
     * 转换成RectF数组
     */
    public static RectF[] toRectFArray(Rect[] rects, float scale) {
        if (rects != null) {
            RectF[] rectFs = new RectF[rects.length];
            for (int i = 0; i < rects.length; i++) {
                // br() is the exclusive corner (x+width, y+height). Example: Rect (10,20) 30x40
                // with scale 2 becomes RectF(20,40,80,120).
                org.opencv.core.Point p1 = rects[i].tl();
                org.opencv.core.Point p2 = rects[i].br();
                rectFs[i] = new RectF((float) (p1.x * scale), (float) (p1.y * scale), (float) (p2.x * scale), (float) (p2.y * scale));
            }
            return rectFs;
        } else {
            return null;
        }
    }



    /**
     * 转换成RectF
     */
    public static RectF toRectF(Rect rect, float scale) {
        if (rect != null) {
            org.opencv.core.Point p1 = rect.tl();
            org.opencv.core.Point p2 = rect.br();
            return new RectF((float) (p1.x * scale), (float) (p1.y * scale), (float) (p2.x * scale), (float) (p2.y * scale));
        } else {
            return null;
        }
    }


    /**
     * 转换成Rect
     */
    public static Rect toRect(RectF rect, float scale) {
        if (rect != null) {
            // Dividing by scale reverses toRectF, so scale must not be zero; fractions are dropped
            // when the int Rect is built.
            org.opencv.core.Point p1 = new Point(rect.left / scale, rect.top / scale);
            org.opencv.core.Point p2 = new Point(rect.right / scale, rect.bottom / scale);
            return new Rect(p1, p2);
        } else {
            return null;
        }
    }



    /**
     * 检查目标的上半部分是否包含了任一子范围
     */
    public static boolean containsAny(RectF target, RectF[] subrects) {
        if (subrects != null && subrects.length > 0) {
            // Only the upper half of target, from top down to centerY, is tested. Example: target
            // (0,0,100,100) gives (0,0,100,50), which contains (10,10,40,40) but not
            // (10,40,40,60). A null or empty array returns false.
            RectF subRect = new RectF(target.left, target.top, target.right, target.centerY());
            for (RectF rectF : subrects) {
                if (subRect.contains(rectF)) {
                    return true;
                }
            }
        }
        return false;
    }





}
