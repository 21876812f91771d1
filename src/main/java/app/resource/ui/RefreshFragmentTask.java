/*
 * Runs on the handler after a delete succeeds. It signals change 1 and asks the subject-data
 * fragment to refresh, using the context held by the delete task.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import app.core.mobile.sync.event.ChangeNotifier;

public class RefreshFragmentTask implements Runnable {
    public final SaveResourceTask task;

    public RefreshFragmentTask(SaveResourceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ChangeNotifier.getInstance().notifyChanged(1);
        MyAndFriendsSubDataFragment.notifyRefresh(task.context);
    }
}
