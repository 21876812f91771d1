/*
 * Keeps the read and unread tab buttons in step with the selected pager page; scroll callbacks are
 * ignored.
 */
package app.notice.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;

public class ReaderPageChangeListener implements ViewPager.OnPageChangeListener {
    private final NoticeReadersActivity activity;

    public ReaderPageChangeListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For source type 10000, every page selects the read tab and the tip view is left as it
        // is. Otherwise page 0 selects the read tab and hides the tip, and any other page, such as
        // 1, selects the unread tab without showing the tip again.
        if (NoticeReadersActivity.getNotice(activity).getSourceType()
                == 10000) {
            NoticeReadersActivity.getTabGroup(activity).check(NoticeReadersActivity.getReadButton(activity).getId());
        } else {
            if (position == 0) {
                NoticeReadersActivity.getTabGroup(activity).check(NoticeReadersActivity.getReadButton(activity).getId());
                NoticeReadersActivity.getTipView(activity).setVisibility(View.GONE);
            } else {
                NoticeReadersActivity.getTabGroup(activity).check(NoticeReadersActivity.getUnreadButton(activity).getId());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
