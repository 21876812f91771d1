/*
 * After the background load finishes, appends the loaded page of praise users to
 * NoticePraiseUserActivity and refreshes its adapter.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class PraiseUserLoadTask extends AsyncTaskBase {
    public final NoticePraiseUserActivity activity;

    public PraiseUserLoadTask(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // Nothing is done for a destroyed host activity. A null result, a null TList or a null
        // inner list likewise leaves the users and the adapter unchanged.
        if (ImageLoader.isDestroyed(NoticePraiseUserActivity.getActivity(activity))) {
            return;
        }
        if (result != null) {
            TDataList data = (TDataList) result;
            if (data.getData() != null) {
                TList list = data.getData();
                if (list.getList() != null) {
                    NoticePraiseUserActivity.addPraiseUsers(activity, list.getList());
                    NoticePraiseUserActivity.getAdapter(activity).notifyDataSetChanged();
                }
            }
        }
    }
}
