package app.misavio.listener;

import app.common.callback.ActionCallback;

/**
 * Runs loadStudentList later with the refresh flag captured at construction.
 */
public class DeferredCheckCallback implements ActionCallback {

    public final ClassStudentListFragment target;
    public final boolean refresh;

    public DeferredCheckCallback(ClassStudentListFragment target, boolean refresh) {
        this.target = target;
        this.refresh = refresh;
    }

    @Override
    public void onAction() {
        ClassStudentListFragment.loadStudentList(target, refresh);
    }

}
