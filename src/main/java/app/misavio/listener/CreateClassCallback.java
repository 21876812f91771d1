/*
 * Action callback that forwards onAction to CreateClassActivity.handleAction for the activity it
 * was built with.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CreateClassActivity;

import app.common.callback.ActionCallback;

public class CreateClassCallback implements ActionCallback {

    public final CreateClassActivity activity;

    public CreateClassCallback(CreateClassActivity createClassActivity) {
        this.activity = createClassActivity;
    }

    @Override
    public void onAction() {
        CreateClassActivity.handleAction(activity);
    }
}
