/*
 * Turns a completed swipe-back gesture on the draft fragment into a back press on its host
 * activity, so the normal back handling runs.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackListener2 implements SwipeBackLayout.OnSwipeBackListener {

    public final NoticeDraftFragment owner;

    public SwipeBackListener2(NoticeDraftFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onSwipeBack() {
        NoticeDraftFragment.getHostActivity(owner).onBackPressed();
    }
}
