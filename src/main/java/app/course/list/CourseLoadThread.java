/*
 * Fetches the course for a tapped class off the UI thread and stores it in
 * CurrentSelection.currentCourse. If a course came back, it also fetches the class detail. Finally
 * it posts OpenCourseRunnable to the UI thread, which clears the fragment's loading state and
 * opens the course.
 */
package app.course.list;

import com.elnoren.misavio.common.model.Clazz;

import app.core.course.api.data.FolderApi;
import app.coursebase.state.CurrentSelection;

public class CourseLoadThread extends Thread {
    public final MyClassFragment owner;
    public final Clazz clazz;

    public CourseLoadThread(MyClassFragment owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        CurrentSelection.currentCourse = FolderApi.fetchCourse(owner.getActivity(), clazz.course.id, MyClassFragment.getCallback(owner));
        // Stops without posting if the activity is gone or finishing.
        android.app.Activity activity = owner.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Class detail is fetched only when the course fetch returned something; a null course
        // still reaches OpenCourseRunnable, which then shows the error toast.
        if (CurrentSelection.currentCourse != null) {
            FolderApi.fetchClazzDetail(owner.getActivity(), CurrentSelection.currentCourse.id, clazz.id, MyClassFragment.getCallback(owner));
        }
        // The activity is read again because the fragment may have been detached during the detail
        // fetch; with no activity there is no UI thread to post to.
        activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new OpenCourseRunnable(this));
    }
}
