/*
 * UI-thread end of TeacherCourseLoadThread: hides TeacherClassActivity's spinner and clears its
 * loading flag. With a fetched course it stores the class as current, attaches the course to it
 * and starts the Intent the thread was given; with no course it shows an error toast instead.
 */
package app.course.list;

import android.view.View;
import android.widget.Toast;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.mobile.R;

import app.coursebase.state.CurrentSelection;

public class OpenTeacherCourseRunnable implements Runnable {

    public final TeacherCourseLoadThread owner;

    public OpenTeacherCourseRunnable(TeacherCourseLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TeacherClassActivity.getLoadingView(owner.activity).setVisibility(View.GONE);
        TeacherClassActivity.setLoading(owner.activity, false);
        if (CurrentSelection.currentCourse == null) {
            Toast.makeText(owner.activity, R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        CurrentSelection.currentClazz = owner.clazz;
        CurrentSelection.currentClazz.course = CurrentSelection.currentCourse;
        // The Intent was built by the caller before the load started; its extras are not changed
        // here.
        owner.activity.startActivity(owner.intent);
    }
}
