/*
 * Background task that loads the topic list for a GroupTopicListFragment, showing the loading view
 * before it starts and hiding it when it ends.
 */
package app.group.listener;

import android.view.View;

import app.common.task.AsyncTaskBase;

import com.fanzhou.to.TData;
import com.fanzhou.to.TList;

import java.util.List;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class TopicListLoadTask extends AsyncTaskBase {
    public final GroupTopicListFragment fragment;

    public TopicListLoadTask(GroupTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result must be a TData; a result code of 1 means success, and any other code shows
        // the server's error message when it is not empty.
        TData dataResult = (TData) result;
        if (dataResult.getResult() == 1) {
            if (dataResult.getData() != null) {
                List topicList = ((TList) dataResult.getData()).getList();
                // The fragment's list is cleared and refilled rather than appended to, so each
                // load replaces the topics shown.
                GroupTopicListFragment.getTopicList(fragment).clear();
                GroupTopicListFragment.getTopicList(fragment).addAll(topicList);

                GroupTopicListFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                // A success with no data shows a toast and keeps the current list.
                ToastUtils.show(fragment.getActivity(), "目前还没有数据噢");
            }
        } else {
            String errorMsg = dataResult.getErrorMsg();
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.show(fragment.getActivity(), errorMsg);
            }
        }
        // The loading view is hidden on every outcome, success, empty or error.
        GroupTopicListFragment.getLoadingView(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        GroupTopicListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
