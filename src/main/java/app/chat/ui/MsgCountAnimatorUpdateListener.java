/*
 * On each frame it takes the animated fraction t and interpolates from the start point given at
 * construction toward the view's end point. It copies the result into the view's current point and
 * invalidates the view, so the next draw uses that position.
 */
package app.chat.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.elnoren.mobile.chat.widget.MsgCountView;

/** 动画更新监听器*/
public class MsgCountAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final MsgCountView view;
    public final PointF point;

    public MsgCountAnimatorUpdateListener(MsgCountView view, PointF point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        PointF newPoint = MsgCountView.interpolate(view, point, MsgCountView.getEndPoint(view), t);
        MsgCountView.getCurrentPoint(view).set(newPoint.x, newPoint.y);
        view.invalidate();
    }
}
