/*
 * Adapts ActionCallback to HomeworkListFragment2, so that triggering the action reloads the
 * fragment's homework list.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class ClickCallback implements ActionCallback {

    public final HomeworkListFragment2 owner;

    public ClickCallback(HomeworkListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.reloadHomeworkList(owner);
    }
}
