/*
 * Handles the list's load-more event through the activity's static helpers. It advances the
 * activity's page info, starts the next load, then updates the load-more view, in that order.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class IndividualDetailLoadListener implements SwipeRecyclerView.LoadMoreListener {

    public final IndividualDetailActivity activity;

    public IndividualDetailLoadListener(IndividualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        IndividualDetailActivity.getPageInfo(activity).nextPage();
        IndividualDetailActivity.loadMore(activity);
        IndividualDetailActivity.updateLoadMoreView(activity);
    }
}
