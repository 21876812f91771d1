/*
 * An action callback that asks the homework list fragment to search again for the homework with
 * the id it stores.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class HomeworkRefreshCallback implements ActionCallback {
    public final HomeworkListFragment2 owner;
    public final String homeworkId;

    public HomeworkRefreshCallback(HomeworkListFragment2 owner, String homeworkId) {
        this.owner = owner;
        this.homeworkId = homeworkId;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.searchHomework(owner, homeworkId);
    }
}
