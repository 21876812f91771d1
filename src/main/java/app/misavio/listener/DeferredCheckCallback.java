/*
 * Keeps a ClassManageFragment and a refresh flag so that, when the action later fires, the
 * fragment's student list loads with that flag.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import app.common.callback.ActionCallback;

public class DeferredCheckCallback implements ActionCallback {

    public final ClassManageFragment target;
    public final boolean refresh;

    public DeferredCheckCallback(ClassManageFragment target, boolean refresh) {
        this.target = target;
        this.refresh = refresh;
    }

    @Override
    public void onAction() {
        ClassManageFragment.loadStudentList(target, refresh);
    }

}
