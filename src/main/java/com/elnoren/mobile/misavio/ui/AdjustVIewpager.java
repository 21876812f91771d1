package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager whose pages turn only as its PageListener allows: a swipe asks onNextPage() or
 * onPreviousPage() and turns the page when it answers true; a tap goes to the page, and one the
 * page does not take is onPageClick(). Without a
 * listener it pages as usual. setCanScroll(false) holds it still, and so does the small window
 * (setSmallWindow(1)) and setNoTouch(true); its touch listener still hears them.
 */
public class AdjustVIewpager extends ViewPager {

    public interface PageListener {
        void onPageClick();

        boolean onNextPage();

        boolean onPreviousPage();
    }

    private PageListener pageListener;
    private boolean canScroll = true;
    private int smallWindow;
    private boolean noTouch;
    private float downX;
    private final int touchSlop;

    public AdjustVIewpager(Context context) {
        this(context, null);
    }

    public AdjustVIewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMotionToNextPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setNoTouch(boolean noTouch) {
        this.noTouch = noTouch;
    }

    public void setSmallWindow(int smallWindow) {
        this.smallWindow = smallWindow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll || smallWindow == 1 || noTouch) {
            return false;
        }
        if (pageListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A tap stays with the page; a drag is the pager's.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll || smallWindow == 1 || noTouch) {
            return false;
        }
        if (pageListener == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) <= touchSlop) {
                pageListener.onPageClick();
            } else if (dx < 0 && pageListener.onNextPage()) {
                setCurrentItem(getCurrentItem() + 1);
            } else if (dx > 0 && pageListener.onPreviousPage()) {
                setCurrentItem(getCurrentItem() - 1);
            }
        }
        return true;
    }
}
