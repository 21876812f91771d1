package com.elnoren.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the picker library's wheel (not served): a column of numbers from min to max that
 * shows its current one; dragging up or down by a row's height moves it, and the listener hears
 * the new index when the finger lifts.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max;
    private int current;
    private boolean cyclic;
    private String label = "";
    private float downY;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(17);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(float sp) {
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setCurrentItem(int index) {
        current = index;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    /** The height one item moves by. */
    public int getItemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(String.format("%02d", min + current) + label, getWidth() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = max - min + 1;
            int next = current + Math.round((downY - event.getY()) / getItemHeight());
            next = cyclic ? ((next % count) + count) % count : Math.max(0, Math.min(count - 1, next));
            if (next != current) {
                setCurrentItem(next);
                if (listener != null) {
                    listener.onItemSelected(next);
                }
            }
        }
        return true;
    }
}
