/*
 * Adapter callback that forwards class task events to static ClassTaskFragment methods for its
 * owning fragment. Long clicks on a task are ignored.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;

public class ClassTaskEventListener implements ClassTaskAdapter.ClassTaskListener {
    public final ClassTaskFragment owner;

    public ClassTaskEventListener(ClassTaskFragment classTaskFragment) {
        this.owner = classTaskFragment;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // The fragment is marked changed before updateCheckState runs, on every check change,
        // checked or unchecked.
        ClassTaskFragment.setChanged(owner, true);
        ClassTaskFragment.updateCheckState(owner, checked);
    }

    @Override
    public void onTaskLongClick(ClassTask classTask) {

    }

    @Override
    public void onTaskItemClick(ClassTaskItem classTaskItem, int position) {
        // The position is passed on unchanged from the adapter.
        ClassTaskFragment.openTaskItem(owner, classTaskItem, position);
    }

    @Override
    public void onTaskClick(ClassTask classTask) {
        ClassTaskFragment.openTask(owner, classTask);
    }

}
