/*
 * Turns a completed swipe-back gesture into the host activity's back press, so it follows the same
 * path as the back key.
 */
package resource.editor;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final ResourceMoveFragment fragment;

    public SwipeBackListener(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        fragment.getActivity().onBackPressed();
    }
}
