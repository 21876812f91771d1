/*
 * Turns a finished swipe-back gesture into the host activity's back press.
 */
package app.base.mobile.cloud.ui;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.fanzhou.widget.SwipeBackLayout;

/**
 * A folder swiped off screen goes back to its parent.
 */
public class CloudSwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final CloudFragment fragment;

    public CloudSwipeBackListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        // A fragment that is no longer attached has no activity, and the swipe is then ignored.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
