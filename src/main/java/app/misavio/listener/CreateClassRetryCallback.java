/*
 * Retry action for the create-class screen: running it calls submitCreateClass on the activity it
 * holds.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;

public class CreateClassRetryCallback implements ActionCallback{
    public final CreateClassActivity activity;

    public CreateClassRetryCallback(CreateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CreateClassActivity.submitCreateClass(activity);
    }
}
