/*
 * Passes each emitted class list, null included, straight to TeacherDataFolderActivity2.setClazzes
 * without any check, so that method decides how an empty or failed load is handled.
 */
package app.course.observer;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;

import java.util.List;

public class FolderClazzObserver implements Observer<List<Clazz>> {

    public final TeacherDataFolderActivity2 activity;

    public FolderClazzObserver(TeacherDataFolderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<Clazz> clazzes) {
        TeacherDataFolderActivity2.setClazzes(activity, clazzes);
    }
}
