/*
 * An action callback that holds the course authority setting activity; its onAction body is empty,
 * so firing it changes nothing.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

public class CourseAuthorityCallback2 implements ActionCallback {
    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityCallback2(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
