/*
 * Adapts ActionCallback to ClazzAssignSelectActivity.reload, so whatever invokes onAction starts
 * the activity's load again.
 */
package app.course.observer;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;

public class ClazzAssignReloadListener implements ActionCallback {

    public final ClazzAssignSelectActivity activity;

    public ClazzAssignReloadListener(ClazzAssignSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ClazzAssignSelectActivity.reload(activity);
    }
}
