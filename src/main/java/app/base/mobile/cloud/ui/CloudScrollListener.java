package app.base.mobile.cloud.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Shows or hides the load-more footer once the list comes to rest.
 */
public class CloudScrollListener extends RecyclerView.OnScrollListener {
    public final CloudFragment fragment;

    public CloudScrollListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            CloudFragment.updateLoadMoreState(fragment);
        }
    }
}
