/*
 * When the background task finishes, tells the adapter of the fragment reached through the holder
 * to redraw its rows.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

public class AdapterRefreshTask extends AsyncTaskBase {

    public final MemberListFragment.ReplyLoaderHolder parent;

    public AdapterRefreshTask(MemberListFragment.ReplyLoaderHolder holder) {
        parent = holder;
    }

    @Override
    public void onPostExecute(Object o) {
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
