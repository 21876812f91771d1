/*
 * Adapts ActionCallback to a ClassManageInfoActivity, so that triggering the action calls the
 * activity's refresh; it holds no state beyond that activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.callback.ActionCallback;

public class RefreshCallback implements ActionCallback {

    public final ClassManageInfoActivity activity;

    public RefreshCallback(ClassManageInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ClassManageInfoActivity.refresh(activity);
    }

}
