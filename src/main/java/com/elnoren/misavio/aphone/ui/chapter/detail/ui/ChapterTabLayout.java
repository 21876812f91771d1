/*
 * A TabLayout that, after its normal drawing, draws a thin opaque gray line along its bottom edge,
 * one density-independent pixel thick, converted to pixels once at construction.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class ChapterTabLayout extends TabLayout {
    public Paint linePaint = new Paint();
    public int strokeWidth;

    public ChapterTabLayout(Context context) {
        this(context, null);
    }

    public ChapterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffd2d2d2);
        strokeWidth = dpToPx(context, 1);
        linePaint.setStrokeWidth(strokeWidth);
    }

    private int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 1 dp at density 2.75
        // gives 3.25, so 3 px.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right end adds getScrollX so the line still reaches the visible right edge when the
        // tabs are scrolled; the stroke is centred strokeWidth above the bottom.
        canvas.drawLine(0, getHeight() - strokeWidth, getWidth() + getScrollX(), getHeight() - strokeWidth, linePaint);
    }
}
