/*
 * Holds a CourseAuthoritySettingActivity as an ActionCallback whose onAction does nothing, so
 * firing this callback has no effect on that activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.common.callback.ActionCallback;

public class AuthoritySettingCallback implements ActionCallback {

    public final CourseAuthoritySettingActivity activity;

    public AuthoritySettingCallback(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // no-op
    }

}
