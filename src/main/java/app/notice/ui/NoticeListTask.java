/*
 * Async task whose post-execute step, when the result code is 1, replaces the fragment's group
 * list with the returned list and refreshes the view; any other code leaves the list and view
 * untouched.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.fanzhou.to.TDataList;

import java.util.List;

public class NoticeListTask extends AsyncTaskBase {
    public final GroupNoticeFragment owner;

    public NoticeListTask(GroupNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        // NA
    }

    @Override
    public void onPostExecute(Object param) {
        TDataList res = (TDataList) param;
        if (1 == res.getResult()) {
            List newData = res.getData().getList();
            GroupNoticeFragment.getGroupList(owner).clear();
            // The list is cleared even when the returned list is null, so the fragment then shows
            // an empty list.
            if (newData != null){
                GroupNoticeFragment.getGroupList(owner).addAll(newData);
            }
            GroupNoticeFragment.refreshView(owner);
        }
    }
}
