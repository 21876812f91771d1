/*
 * Adapts the ActionCallback interface to a ClassManageInfoActivity, so that each time the action
 * fires the activity reloads its info through refreshInfo.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.callback.ActionCallback;

public class ClassManageInfoCallback implements ActionCallback
{
    public final ClassManageInfoActivity infoActivity;

    public ClassManageInfoCallback(ClassManageInfoActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public void onAction()
    {
        infoActivity.refreshInfo();
    }
}
