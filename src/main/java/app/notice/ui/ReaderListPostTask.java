/*
 * Async task whose result step only redraws the unreaders fragment's adapter, ignoring the data
 * passed in.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

class ReaderListPostTask extends AsyncTaskBase {
    private final NoticeUnreadersFragment.UnreadersLoaderCallbacks host;

    ReaderListPostTask(NoticeUnreadersFragment.UnreadersLoaderCallbacks host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object data) {
        NoticeUnreadersFragment.getAdapter(host.fragment).notifyDataSetChanged();
    }
}
