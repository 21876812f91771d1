/*
 * Swipe-back listener that treats a completed swipe as a back press on the host fragment's
 * activity.
 */
package app.home.search.callbacks;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackCallback implements SwipeBackLayout.OnSwipeBackListener {
    public final HomeTabFragment host;

    public SwipeBackCallback(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onSwipeBack() {
        host.getActivity().onBackPressed();
    }
}
