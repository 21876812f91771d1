/*
 * Handles a homework delete request and ignores loading states. Once the request ends, a status of
 * 1 removes the captured homework from the fragment's list and refreshes the adapter, and anything
 * else shows a failure toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class HomeworkDeleteObserver implements Observer<Resource2<Result>> {

    public final HomeworkListFragment2 fragment;
    public final HomeworkInfo info;

    public HomeworkDeleteObserver(HomeworkListFragment2 fragment, HomeworkInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
        } else {
            // Any non-loading state counts as finished, so an error that carries no data also
            // shows the failure toast.
            if (resource.data != null && resource.data.getStatus() == 1) {
                HomeworkListFragment2.getHomeworkList(fragment).remove(info);
                HomeworkListFragment2.getAdapter(fragment).notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.getActivity(), "删除失败！");
            }
        }
    }
}
