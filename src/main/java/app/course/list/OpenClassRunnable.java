/*
 * Resets TeacherFragment's spinner and loading flag, then either shows an error toast or builds a
 * CourseChapterFragment for the selected course and launches its screen class through
 * ActivityLauncher with an empty Bundle.
 */
package app.course.list;

import app.course.listener.CourseChapterFragment;
import a.f.n.base.ActivityLauncher;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elnoren.mobile.R;

import app.coursebase.state.CurrentSelection;

/**
 * UI-thread end of a ClassOpener load: clears loading, then opens the CourseChapterFragment screen
 * for the current course.
 */
public class OpenClassRunnable implements Runnable {

    public final ClassOpener owner;

    public OpenClassRunnable(ClassOpener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Spinner and flag are reset before the null check, so both outcomes leave the fragment
        // ready for another tap.
        TeacherFragment.getLoadingView(owner.owner).setVisibility(View.GONE);
        TeacherFragment.setLoading(owner.owner, false);
        if (CurrentSelection.currentClazz == null) {
            Toast.makeText(owner.owner.getActivity(), R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        CourseChapterFragment openClass = CourseChapterFragment.create(CurrentSelection.currentCourse);
        ActivityLauncher.launch(owner.owner.getContext(), openClass.getClass(), new Bundle());
    }
}
