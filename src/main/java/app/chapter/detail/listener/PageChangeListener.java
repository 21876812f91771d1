/*
 * Forwards page selections of a ChapterViewPager. The selected position is stored as the pager's
 * pending page and then passed to its chapter load listener if one is set. Scroll callbacks are
 * ignored.
 */
package app.chapter.detail.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterViewPager;

/**
 * 页面变化监听
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChapterViewPager pager;

    public PageChangeListener(ChapterViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pending page is recorded even when no listener is attached.
        ChapterViewPager.setPendingPage(pager, position);
        if (ChapterViewPager.getChapterLoadListener(pager) != null) {
            ChapterViewPager.getChapterLoadListener(pager).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
