package app.notice.ui;

import app.common.task.AsyncTaskBase;

public class NotifyAdapterTask extends AsyncTaskBase {

    public final ExternalReadListFragment.ReadListHolder holder;

    public NotifyAdapterTask(ExternalReadListFragment.ReadListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object result) {
        // Reaches the fragment through the holder's owner to redraw the whole list once the task
        // ends.
        ExternalReadListFragment.getAdapter(this.holder.owner).notifyDataSetChanged();
    }
}
