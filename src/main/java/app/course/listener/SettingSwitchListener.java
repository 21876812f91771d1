/*
 * Reports switch changes to CourseChapterSettingActivity.onSettingChanged with the value inverted:
 * switching on passes false and switching off passes true.
 */
package app.course.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;

/**
 * 设置开关切换监听
 */

public class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseChapterSettingActivity activity;

    public SettingSwitchListener(CourseChapterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseChapterSettingActivity.onSettingChanged(activity, !isChecked);
    }
}
