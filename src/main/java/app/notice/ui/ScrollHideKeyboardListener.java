/*
 * Hides the soft keyboard from the focused view whenever a scroll callback reports the first
 * visible item at index 1.
 */
package app.notice.ui;

import android.widget.AbsListView;

import app.base.util.ImageLoader;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ScrollHideKeyboardListener implements AbsListView.OnScrollListener {

    public final CreateNoticeActivity2 activity;

    public ScrollHideKeyboardListener(CreateNoticeActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks fire repeatedly, so the hide call can run many times while index 1
        // stays first. Index 0, or 2 and beyond, never hides it.
        if (firstVisibleItem == 1) {
            ImageLoader.hideSoftInput(activity,activity.getCurrentFocus());
        }
    }
}
