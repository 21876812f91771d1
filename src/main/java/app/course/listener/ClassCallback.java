package app.course.listener;

import app.common.callback.ActionCallback;

/**
 * On dialog confirm, passes the class id captured at construction to the owner's confirmClass.
 */
public class ClassCallback implements ActionCallback {

    public final ClassDialogCallback owner;
    public final String clazzId;

    public ClassCallback(ClassDialogCallback owner, String clazzId) {
        this.owner = owner;
        this.clazzId = clazzId;
    }

    @Override
    public void onAction() {
        ClassDialogCallback.confirmClass(owner, clazzId);
    }
}
