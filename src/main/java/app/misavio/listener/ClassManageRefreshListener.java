/*
 * When its action fires, asks the ClassManageInfoActivity given at construction to refresh its
 * info through the static refreshInfo helper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.callback.ActionCallback;

public class ClassManageRefreshListener implements ActionCallback {

    public final ClassManageInfoActivity activity;

    public ClassManageRefreshListener(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ClassManageInfoActivity.refreshInfo(activity);
    }
}
