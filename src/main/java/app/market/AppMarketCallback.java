/*
 * Mirrors the market task's progress onto an AppMarketFragment. Before the request it shows the
 * fragment's loading view. Afterwards it either refills the fragment's shared resource list and
 * redraws the adapter, or shows a toast, and then hides the loading view.
 */
package app.market;

import app.common.task.AsyncTaskBase;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;

import java.util.List;

public class AppMarketCallback extends AsyncTaskBase {
    public final AppMarketFragment fragment;

    public AppMarketCallback(AppMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.getLoadingView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        // The unchecked cast relies on AppMarketTask passing its TData result through
        // onPostExecute(Object).
        TData<TList<Resource>> result = (TData<TList<Resource>>) o;
        // AppMarketTask sets result 1 when the response body was non-empty and 0 on network
        // failures.
        if (result.getResult() == 1) {
            if (result.getData() != null) {
                List<Resource> list = result.getData().getList();
                // Clears and refills the same list object the adapter was built on, so
                // notifyDataSetChanged picks up the new rows.
                fragment.getResourceList().clear();
                fragment.getResourceList().addAll(list);
                fragment.getAdapter().notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.getActivity(), "目前还没有数据噢");
            }
        } else {
            String errorMsg = result.getErrorMsg();
            // An empty error message produces no toast, but the loading view is still hidden
            // below.
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.show(fragment.getActivity(), errorMsg);
            }
        }
        fragment.getLoadingView().setVisibility(View.GONE);
    }
}
