/*
 * Passes ScreenInfoLoader results to StudentShowScreenActivity: each ScreenInfo delivered goes to
 * the activity's static updateScreenInfo together with the stored activity.
 */
package app.classroom.screenshare;

import com.elnoren.mobile.intelligentclassroom.ScreenInfo;
import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;

public class ScreenInfoCallback implements ScreenInfoLoader.ScreenInfoListener {
    public final StudentShowScreenActivity activity;

    public ScreenInfoCallback(StudentShowScreenActivity studentShowScreenActivity) {
        this.activity = studentShowScreenActivity;
    }

    @Override
    public void onScreenInfo(ScreenInfo screenInfo) {
        StudentShowScreenActivity.updateScreenInfo(this.activity, screenInfo);
    }
}
