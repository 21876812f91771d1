/*
 * Calls the class info activity's confirm handler each time the bound action fires.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.callback.ActionCallback;

public class ClassManageInfoCallback2 implements ActionCallback {

    private final ClassManageInfoActivity activity;
    
    public ClassManageInfoCallback2(ClassManageInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        ClassManageInfoActivity.handleConfirmAction(activity);
    }
}
