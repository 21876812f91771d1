package app.course.list;

import com.elnoren.misavio.common.model.Clazz;

import app.core.course.api.data.FolderApi;
import app.coursebase.state.CurrentSelection;

/**
 * Fetches a teacher's class's course off the UI thread and posts OpenClassRunnable, which opens
 * the course's chapter editing.
 */
public class ClassOpener extends Thread {
    public final TeacherFragment owner;
    public final Clazz clazz;

    public ClassOpener(TeacherFragment owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        CurrentSelection.currentCourse = FolderApi.fetchCourse(owner.getActivity(), clazz.courseid, null);
        CurrentSelection.currentClazz = CurrentSelection.currentCourse == null ? null : clazz;
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        owner.getActivity().runOnUiThread(new OpenClassRunnable(this));
    }
}
