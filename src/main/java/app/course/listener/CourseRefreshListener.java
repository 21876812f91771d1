/*
 * Pull-to-refresh handler that forwards a refresh to the page shown in the activity's pager.
 * Course modes 0 and 2 and a current position of -1 do nothing. Otherwise the fragment at that
 * position reloads itself as a MissionController, refreshes as a ResourceLoader, or falls back to
 * the activity's refresh helper.
 */
package app.course.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;

public class CourseRefreshListener implements OnRefreshListener {


    private final StudentCourseActivity activity;

    public CourseRefreshListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Fragment fragment;
        if (StudentCourseActivity.getCourseMode(activity) != 0) {
            if(StudentCourseActivity.getCourseMode(activity) != 2) {
                if(StudentCourseActivity.getCurrentPosition(activity) == -1) {
                    return;
                }
                // The page is taken at the position the activity reports; a null fragment
                // refreshes nothing. MissionController is tested first, so a fragment that is both
                // only reloads.
                fragment = StudentCourseActivity.getPagerAdapter(activity).getItem(StudentCourseActivity.getCurrentPosition(activity));
                if (fragment != null) {
                    if (fragment instanceof MissionController) {
                        ((MissionController)fragment).reload(true);
                    } else if(fragment instanceof ResourceLoader) {
                        ((ResourceLoader)fragment).onRefresh();
                    } else {
                        StudentCourseActivity.getRefreshHelper(activity).refresh();
                    }
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
