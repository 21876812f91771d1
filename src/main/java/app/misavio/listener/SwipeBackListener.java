/*
 * Finishing a swipe-back acts like the back key, calling onBackPressed on the activity that hosts
 * the fragment.
 */
package app.misavio.listener;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {

    public final ClassPPTFragment host;

    public SwipeBackListener(ClassPPTFragment host) {
        this.host = host;
    }

    @Override
    public void onSwipeBack() {
        host.getActivity().onBackPressed();
    }
}
