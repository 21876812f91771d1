/*
 * Passes every scroll of the detail list to the activity's handleScroll after RecyclerView's own
 * onScrolled, without using the dx and dy offsets.
 */
package app.attendance.statistics.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;

public class IndividualDetailScrollListener extends RecyclerView.OnScrollListener {

    public final IndividualDetailActivity activity;

    public IndividualDetailScrollListener(IndividualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        IndividualDetailActivity.handleScroll(activity);
    }
}
