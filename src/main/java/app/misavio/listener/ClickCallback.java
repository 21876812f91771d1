package app.misavio.listener;

import app.common.callback.ActionCallback;

public class ClickCallback implements ActionCallback {

    public final HomeworkListFragment owner;

    public ClickCallback(HomeworkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        HomeworkListFragment.reload(owner);
    }
}
