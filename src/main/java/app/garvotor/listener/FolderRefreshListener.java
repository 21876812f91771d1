/*
 * Starts a pull-to-refresh by resetting the folder's pageIndex to 1 and then asking the presenter
 * to refresh; the reset happens even when no presenter is set.
 */
package app.garvotor.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.FolderDetailActivity;

public class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final FolderDetailActivity activity;

    public FolderRefreshListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        if(FolderDetailActivity.getPresenter(activity) != null){
            FolderDetailActivity.getPresenter(activity).refresh();
        }
    }
}
