/*
 * Makes the left action of the CourseChapterSettingActivity toolbar go back through onBackPressed,
 * matched by view identity; clicks on any other toolbar action are ignored.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;
import com.elnoren.library.widget.CToolbar;

/**
 * 标题栏返回点击
 */
public class ToolbarBackListener implements CToolbar.OnActionClickListener {
    public final CourseChapterSettingActivity activity;

    public ToolbarBackListener(CourseChapterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar cToolbar, View nav) {
        if (nav == CourseChapterSettingActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
