package app.misavio.listener;

import app.common.callback.ActionCallback;

/**
 * Action callback that loads the owning fragment's student page, passing reload through unchanged.
 */
public class ProgressDismissCallback implements ActionCallback{

    public final ClassManageChooseFragment owner;
    public final boolean reload;

    public ProgressDismissCallback(ClassManageChooseFragment owner, boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void onAction() {
        ClassManageChooseFragment.loadStudentPage(owner, reload);
    }

}
