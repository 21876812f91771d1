/*
 * Applies a loaded reader list to the group list fragment once the background work ends. It hides
 * the loading view and stops any pull-to-refresh. It then either replaces the items and shows the
 * list or the empty view, or shows the error view with a toast.
 */
package app.notice.ui;

import android.view.View;

import app.common.task.AsyncTaskBase;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.fanzhou.to.TDataList;

import java.util.List;

class ReaderListLoadTask extends AsyncTaskBase {
    /**
     * Package-private so the posted runnables can reach the fragment through it.
     */
    final GroupListFragment2 host;

    ReaderListLoadTask(GroupListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object data) {
        GroupListFragment2.getLoadingView(host).setVisibility(View.GONE);
        if (GroupListFragment2.getListView(host).isRefreshing()) {
            GroupListFragment2.getListView(host).stopRefresh();
        }
        // The task result is expected to be a TDataList.
        TDataList response = (TDataList) data;
        if (response.getResult() == 1) {
            List items = response.getData().getList();
            // Items are replaced rather than appended, and a null list in the response leaves the
            // list empty.
            GroupListFragment2.getItems(host).clear();
            if (items != null) {
                GroupListFragment2.getItems(host).addAll(items);
            }
            if (GroupListFragment2.getItems(host).isEmpty()) {
                GroupListFragment2.getEmptyView(host).setVisibility(View.VISIBLE);
                // After 500 ms, an empty list hides the load-more footer, while a non-empty list
                // ends load-more instead.
                GroupListFragment2.getListView(host).postDelayed(new ListRetryRunnable(this), 500L);

            } else {
                GroupListFragment2.getEmptyView(host).setVisibility(View.GONE);
                GroupListFragment2.getListView(host).postDelayed(new ListReloadRunnable(this), 500L);

            }
            GroupListFragment2.getAdapter(host).notifyDataSetChanged();
        } else {
            GroupListFragment2.getErrorView(host).setVisibility(View.VISIBLE);
            String errMsg = response.getErrorMsg();
            if (StringUtils.isEmpty(errMsg)) {
                // A fixed fallback message is used when the response gives no error text.
                errMsg = "数据加载失败";
            }
            ToastUtils.show(GroupListFragment2.getActivity(host), errMsg);
        }
    }
}
