/*
 * Async task whose only post-execute step is to refresh the praise-user adapter of
 * NoticePraiseUserActivity. It ignores the result of the background work.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

public class PraiseUserAdapterTask extends AsyncTaskBase {
    public final NoticePraiseUserActivity activity;

    public PraiseUserAdapterTask(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        NoticePraiseUserActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
