/*
 * Background fetch for TeacherClassActivity: loads the course by the class's courseid into
 * CurrentSelection.currentCourse, then posts OpenTeacherCourseRunnable, which starts the stored
 * Intent, to the UI thread.
 */
package app.course.list;

import android.content.Intent;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.misavio.common.model.Clazz;

import app.core.course.api.data.FolderApi;
import app.coursebase.state.CurrentSelection;

public class TeacherCourseLoadThread extends Thread {

    public final TeacherClassActivity activity;
    public final Clazz clazz;
    public final Intent intent;

    public TeacherCourseLoadThread(TeacherClassActivity activity, Clazz clazz, Intent intent) {
        this.activity = activity;
        this.clazz = clazz;
        this.intent = intent;
    }

    @Override
    public void run() {
        CurrentSelection.currentCourse = FolderApi.fetchCourse(activity, clazz.courseid, TeacherClassActivity.getCallback(activity));
        // When the activity is finishing, nothing is posted, so its spinner and loading flag are
        // left as they are.
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new OpenTeacherCourseRunnable(this));
    }
}
