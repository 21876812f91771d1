/*
 * Tracks from each offset change whether StudentCourseActivity's app bar is expanded, collapsed or
 * in between, and stores that state on the activity. It then sets pull-to-refresh and the floating
 * button according to the current tab. Tabs are matched by looking up each title string's index in
 * the activity's title list, so the knowledge, mission and resource tabs keep their behaviour
 * whatever their order.
 */
package app.course.listener;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final StudentCourseActivity activity;

    public AppBarOffsetListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // 0 = expanded, 1 = collapsed, 2 = in between
        if (offset == 0) {
            // Each state is written only when it differs from the stored one.
            if (StudentCourseActivity.getAppBarState(activity) != 0) {
                StudentCourseActivity.setAppBarState(activity, 0);
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (StudentCourseActivity.getAppBarState(activity) != 1) {
                StudentCourseActivity.setAppBarState(activity, 1);
            }
        } else {
            if (StudentCourseActivity.getAppBarState(activity) != 2) {
                StudentCourseActivity.setAppBarState(activity, 2);
            }
        }

        // On the knowledge tab refresh is disabled at every offset.
        if (StudentCourseActivity.getCurrentTabIndex(activity) == StudentCourseActivity.TabUtils.indexOfTitle(StudentCourseActivity.getTabTitles(activity), activity.getString(R.string.student_course_knowledge))) {
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingButton(activity).setVisibility(View.GONE);
            } else if (StudentCourseActivity.getFloatingButton(activity).getVisibility() != View.VISIBLE) {
                StudentCourseActivity.getFloatingButton(activity).setVisibility(View.GONE);
            }
        } else if (StudentCourseActivity.getCurrentTabIndex(activity) == StudentCourseActivity.TabUtils.indexOfTitle(StudentCourseActivity.getTabTitles(activity), activity.getString(R.string.student_course_mission))) {
            // Refresh is enabled only at offset 0, that is, with the bar fully expanded.
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(offset == 0);
            StudentCourseActivity.getFloatingButton(activity).setVisibility(View.GONE);
        } else if (StudentCourseActivity.getCurrentTabIndex(activity) == StudentCourseActivity.TabUtils.indexOfTitle(StudentCourseActivity.getTabTitles(activity), activity.getString(R.string.student_course_resource))) {
            // On the resource tab the button hides when the bar is collapsed and is shown in any
            // other state, and its visibility changes only when it differs.
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingButton(activity).setVisibility(View.GONE);
            } else if (StudentCourseActivity.getFloatingButton(activity).getVisibility() != View.VISIBLE) {
                StudentCourseActivity.getFloatingButton(activity).setVisibility(View.VISIBLE);
            }
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(offset == 0);
        } else {
            // A tab matched by none of the titles above gets neither refresh nor the button.
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
            StudentCourseActivity.getFloatingButton(activity).setVisibility(View.GONE);
        }
    }
}
