/*
 * After the background work ends, refreshes the other-readers fragment's adapter through the
 * read-list holder, whatever result the task produced.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;

public class NotifyAdapterTask extends AsyncTaskBase {

    public final NoticeOtherReadersFragment.ReadListHolder holder;

    public NotifyAdapterTask(NoticeOtherReadersFragment.ReadListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object result) {
        NoticeOtherReadersFragment.getAdapter(this.holder.fragment).notifyDataSetChanged();
    }
}
