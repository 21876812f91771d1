/*
 * Fills the activity's course list from loaded resources, keeping only those whose unwrapped
 * content is a Course. The list is cleared first, so each call replaces it; no view is refreshed
 * here and the start event is ignored.
 */
package app.course.listener;

import app.resource.ui.CourseResourceManager;
import app.resource.ui.ResourceUnwrapper;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 课程过滤回调
 */

public class CourseFilterCallback implements CourseResourceManager.ListListener {
    public final FolderChildListActivity activity;

    public CourseFilterCallback(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCoursesLoaded(List<Resource> data) {
        FolderChildListActivity.getCourseList(activity).clear();
        for (Resource r : data) {
            // Anything that unwraps to another type, or to null, fails the instanceof check and is
            // dropped.
            Object obj = ResourceUnwrapper.unwrap(r);
            if (obj instanceof Course) {
                FolderChildListActivity.getCourseList(activity).add((Course) obj);
            }
        }
    }
}
