/*
 * Final UI-thread step of CourseLoadThread: clears MyClassFragment's spinner and loading flag.
 * With no fetched course it shows an error toast. Otherwise it records the tapped class as the
 * current selection, links it to the fetched course and opens StudentCourseActivity with the class
 * and its comeFrom value.
 */
package app.course.list;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;

import app.coursebase.state.CurrentSelection;

public class OpenCourseRunnable implements Runnable {

    public final CourseLoadThread thread;

    public OpenCourseRunnable(CourseLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        MyClassFragment.getLoadingView(thread.owner).setVisibility(View.GONE);
        MyClassFragment.setLoading(thread.owner, false);
        if (CurrentSelection.currentCourse == null) {
            Toast.makeText(thread.owner.getActivity(), R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        // currentClazz and the tapped Clazz become the same object, so the next line also sets the
        // course on thread.clazz before it goes into the Intent.
        CurrentSelection.currentClazz = thread.clazz;
        CurrentSelection.currentClazz.course = CurrentSelection.currentCourse;
        Intent intent = new Intent();
        intent = new Intent(thread.owner.getContext(), StudentCourseActivity.class);
        intent.putExtra("clazz", (Parcelable) thread.clazz);
        intent.putExtra("from", thread.clazz.comeFrom);
        thread.owner.startActivity(intent);
    }
}
