/*
 * Advances the folder's pageIndex by one when the list asks for more, then has the presenter
 * reload quietly; the increment happens even when no presenter is set.
 */
package app.garvotor.listener;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.FolderDetailActivity;

public class FolderLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener{

    public final FolderDetailActivity activity;

    public FolderLoadMoreListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        if(FolderDetailActivity.getPresenter(activity) != null){
            FolderDetailActivity.getPresenter(activity).reloadSilently();
        }
    }
}
