/*
 * Swipe-back gesture handler that acts like the back button by calling onBackPressed on the held
 * NoticeBrowseActivity.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final NoticeBrowseActivity activity;

    public SwipeBackListener(NoticeBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeBack() {
        activity.onBackPressed();
    }
}
