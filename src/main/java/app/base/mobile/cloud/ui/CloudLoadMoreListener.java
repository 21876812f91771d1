package app.base.mobile.cloud.ui;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Requests the next page of the current listing (the first page too, when the fragment starts).
 */
public class CloudLoadMoreListener implements SwipeRecyclerView.LoadMoreListener {
    public final CloudFragment fragment;

    public CloudLoadMoreListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        CloudFragment.reloadFiles(fragment, false);
    }
}
