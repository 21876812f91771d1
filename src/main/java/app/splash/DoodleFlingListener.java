/*
 * A gesture listener that acts only on the last image of the ad pager, where a leftward horizontal
 * fling calls DoodleActivity.jumpNext. On every other page, and for any other gesture, it falls
 * back to the default fling handling.
 */
package app.splash;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.common.util.DensityUtils;

import com.elnoren.mobile.activity.DoodleActivity;

public class DoodleFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final DoodleActivity activity;

    public DoodleFlingListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The last page is the image count minus one. With no images that index is -1, which never
        // matches the current item.
        if (DoodleActivity.getViewPager(activity).getCurrentItem() != DoodleActivity.getAd(activity).getImgs().size() - 1) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        int UI_DESIGN_CYCLE = 20;
        // The minimum travel is 20 dp in pixels, for example 60 px at 3x density. The test below
        // passes only when horizontal travel exceeds vertical travel and the start x minus the end
        // x is at least this minimum, which means a leftward swipe.
        int FLING_MIN_DISTANCE = DensityUtils.dp2px(activity, UI_DESIGN_CYCLE);
        // 水平方向滑动，跳转到下一页
        if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) && (e1.getX() - e2.getX() <= -FLING_MIN_DISTANCE
                || e1.getX() - e2.getX() >= FLING_MIN_DISTANCE) && e1.getX() - e2.getX() >= FLING_MIN_DISTANCE) {
            DoodleActivity.jumpNext(activity);
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
