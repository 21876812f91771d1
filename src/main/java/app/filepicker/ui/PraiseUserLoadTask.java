/*
 * Final step of a praise-user load. If the activity is still alive and the result is a TDataList
 * whose data holds a non-null list, the users are appended to the activity and its adapter is
 * refreshed. A null at any level ends the step without a change.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.base.util.ImageLoader;

public class PraiseUserLoadTask extends AsyncTaskBase {

    public final NotePraiseUserActivity activity;



    public PraiseUserLoadTask(NotePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object params) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        if (params != null) {
            // Any non-null result is cast to TDataList, so any other type throws
            // ClassCastException.
            TDataList dateList = (TDataList) params;
            if (dateList.getData() != null) {
                TList commentList = dateList.getData();
                if (commentList.getList() != null) {
                    NotePraiseUserActivity.addPraiseUsers(activity, commentList.getList());
                    NotePraiseUserActivity.getAdapter(activity).notifyDataSetChanged();
                }
            }
        }
    }
}
