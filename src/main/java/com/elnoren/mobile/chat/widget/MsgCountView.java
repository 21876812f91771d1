package com.elnoren.mobile.chat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.chat.ui.MsgCountAnimatorAdapter;
import app.chat.ui.MsgCountAnimatorUpdateListener;

/** The unread-message badge of a chat; it can fly from one point to another, and is cleared when it lands. */
public class MsgCountView extends View {

    /** The badge's count. */
    public class CountHelper {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
            setVisibility(count > 0 ? VISIBLE : GONE);
            invalidate();
        }

        public void reset() {
            setCount(0);
        }
    }

    private final CountHelper countHelper = new CountHelper();
    private final PointF currentPoint = new PointF();
    private final PointF endPoint = new PointF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28);
    }

    public void setCount(int count) {
        countHelper.setCount(count);
    }

    /** Flies the badge from start to end; when it lands the count is cleared. */
    public ValueAnimator fly(PointF start, PointF end) {
        currentPoint.set(start);
        endPoint.set(end);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new MsgCountAnimatorUpdateListener(this, new PointF(start.x, start.y)));
        animator.addListener(new MsgCountAnimatorAdapter(this));
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (countHelper.getCount() > 0) {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(currentPoint.x, currentPoint.y, 24, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(String.valueOf(countHelper.getCount()), currentPoint.x, currentPoint.y + 10, paint);
        }
    }

    public static CountHelper getCountHelper(MsgCountView view) {
        return view.countHelper;
    }

    public static PointF getCurrentPoint(MsgCountView view) {
        return view.currentPoint;
    }

    public static PointF getEndPoint(MsgCountView view) {
        return view.endPoint;
    }

    /** The point at t on an arc from start to end that rises before it falls. */
    public static PointF interpolate(MsgCountView view, PointF start, PointF end, float t) {
        float controlX = (start.x + end.x) / 2;
        float controlY = Math.min(start.y, end.y) - Math.abs(end.x - start.x) / 2;
        float u = 1 - t;
        return new PointF(u * u * start.x + 2 * u * t * controlX + t * t * end.x,
                u * u * start.y + 2 * u * t * controlY + t * t * end.y);
    }
}
