package app.misavio.listener;

import app.common.callback.ActionCallback;

/**
 * Action callback that loads the owning fragment's student page, passing flag through unchanged.
 */
public class ProgressDismissCallback implements ActionCallback{

    public final ClassManageChooseFragment owner;
    public final boolean flag;

    public ProgressDismissCallback(ClassManageChooseFragment owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onAction() {
        ClassManageChooseFragment.loadStudentPage(owner, flag);
    }

}
