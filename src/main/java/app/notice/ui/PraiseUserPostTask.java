/*
 * Async task whose result step only redraws the praise-user list adapter; the returned data is
 * ignored, so the list is expected to hold the new items already.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

class PraiseUserPostTask extends AsyncTaskBase {
    private final NoticePraiseUserActivity.PraiseUserLoaderCallbacks host;

    PraiseUserPostTask(NoticePraiseUserActivity.PraiseUserLoaderCallbacks host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object data) {
        NoticePraiseUserActivity.getAdapter(host.activity).notifyDataSetChanged();
    }
}
