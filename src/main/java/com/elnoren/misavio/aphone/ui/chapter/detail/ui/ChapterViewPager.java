/*
 * Turns the stretch behaviour of StretchViewPager into pull-to-load for chapters. Two inflated
 * hint views are registered as the edge views shown beyond the first and last pages, and the pager
 * listens to its own stretch callbacks. While the user drags past an edge, onStretch switches the
 * hint between a "slide to load" and a "release to load" prompt once the drag passes
 * triggerDistance. onStretchEnd then asks the OnChapterLoadListener to load the previous or next
 * chapter, and onRelease restores the slide prompt when the return animation ends.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.ui;

import app.chapter.detail.listener.PageChangeListener;
import app.common.util.DensityUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class ChapterViewPager extends StretchViewPager implements StretchViewPager.OnStretchListener {
    public TextView prevLoadText;
    /**
     * 0 while the drag is within triggerDistance, 1 once beyond it; comparing against it lets
     * onStretch rewrite the hint text only when the state changes.
     */
    public int stretchState;
    /**
     * Recomputed on every size change; it stays 0 until the first onSizeChanged, so before that
     * any nonzero drag counts as past the threshold.
     */
    public int triggerDistance;
    public OnChapterLoadListener chapterLoadListener;
    public int pendingPage = 0;

    public interface OnChapterLoadListener {
        void onLoad(boolean next);

        void onPageSelected(int position);
    }

    public TextView nextLoadText;

    public ChapterViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ChapterViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addLoadViews();
        registerListeners();
    }

    /**
     * Stores the page and returns that same value.
     */
    public static int setPendingPage(ChapterViewPager pager, int page) {
        pager.pendingPage = page;
        return page;
    }

    public static OnChapterLoadListener getChapterLoadListener(ChapterViewPager pager) {
        return pager.chapterLoadListener;
    }

    private void bindPreLoadView(View pre) {
        prevLoadText = pre.findViewById(R.id.tv_chapter_load_pre);
        prevLoadText.setVisibility(VISIBLE);
    }

    private void bindAfterLoadView(View after) {
        nextLoadText = after.findViewById(R.id.tv_chapter_load_after);
        nextLoadText.setVisibility(VISIBLE);
    }

    private void addLoadViews() {
        View preLoadView = LayoutInflater.from(getContext()).inflate(R.layout.view_chapter_load_more, null);
        View afterLoadView = LayoutInflater.from(getContext()).inflate(R.layout.view_chapter_load_more, null);
        // Registering both views sets the PREV and NEXT bits of refreshModel; the views are
        // inflated without a parent and only attached once a stretch begins.
        setStretchViews(preLoadView, afterLoadView);
        bindPreLoadView(preLoadView);
        bindAfterLoadView(afterLoadView);
    }

    private void registerListeners() {
        this.setOnStretchListener(this);
        this.addOnPageChangeListener(new PageChangeListener(this));
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    @Override
    public void onRelease(int direction) {
        // Both edges share one state field, so a release at either edge clears it.
        stretchState = 0;
        if (MODE_PREV == direction) {
            prevLoadText.setText("滑动加载上一章节");
        } else if (MODE_NEXT == direction) {
            nextLoadText.setText("滑动加载下一章节");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        triggerDistance = DensityUtils.dp2px(getContext(), 76.0F);
    }

    @Override
    public void onStretch(int direction, int distance) {
        if (MODE_PREV == direction) {
            // Example: with triggerDistance 200 px, a distance of -150 keeps state 0 and -250
            // gives state 1, so the text changes once, on crossing.
            final int curState = Math.abs(distance) > triggerDistance ? 1 : 0;
            if (curState != stretchState) {
                prevLoadText.setText(curState == 0 ? "滑动加载上一章节" : "释放加载上一章节");
            }
            stretchState = curState;
        } else if (MODE_NEXT == direction) {
            final int curState = Math.abs(distance) > triggerDistance ? 1 : 0;
            if (curState != stretchState) {
                nextLoadText.setText(curState == 0 ? "滑动加载下一章节" : "释放加载下一章节");
            }
            stretchState = curState;
        }
    }

    @Override
    public void onStretchEnd(int direction, int distance) {
        if (MODE_PREV == direction) {
            // finishStretch has already made distance non-negative; a drag exactly equal to
            // triggerDistance loads here, while onStretch needs strictly more to show the release
            // prompt.
            if (distance >= triggerDistance && null != chapterLoadListener) chapterLoadListener.onLoad(false);
        } else if (MODE_NEXT == direction) {
            // true asks for the next chapter; the false above asks for the previous one.
            if (distance >= triggerDistance && null != chapterLoadListener) chapterLoadListener.onLoad(true);
        }
    }

    public void setOnChapterLoadListener(OnChapterLoadListener chapterLoadListener) {
        this.chapterLoadListener = chapterLoadListener;
    }

    @Override
    public void reset() {
        // Clearing the hint state makes the next stretch compare against 0.
        super.reset();
        this.stretchState = 0;
    }
}
