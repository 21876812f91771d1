/*
 * Measures the horizontal distance between a touch's down and up points and reports it as a page
 * turn only past a 40 dp threshold; setSlideEnabled and setOnSlideListener gate it.
 */
package com.elnoren.mobile.projector.pptprojector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The projected page. In slide mode a swipe to the right asks for the previous page, a swipe to
 * the left for the next one.
 */
public class MyImageView extends ImageView {

    public interface OnSlideListener {
        void onPreviousPage();

        void onNextPage();
    }

    private OnSlideListener onSlideListener;
    private boolean slideEnabled;
    /**
     * X of the last ACTION_DOWN; vertical motion is never measured.
     */
    private float downX;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // The threshold is 40 dp in pixels: at density 2.0 a drag must exceed 80 px, so a 60
            // px drag does nothing.
            if (slideEnabled && onSlideListener != null && Math.abs(dx) > getResources().getDisplayMetrics().density * 40) {
                if (dx > 0) {
                    onSlideListener.onPreviousPage();
                } else {
                    onSlideListener.onNextPage();
                }
            }
        }
        // Every event is consumed, even with slide off, so the view keeps receiving the ACTION_UP
        // that follows its ACTION_DOWN.
        return true;
    }
}
