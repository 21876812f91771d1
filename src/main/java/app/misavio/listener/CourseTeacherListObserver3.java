/*
 * LiveData observer that pushes each emitted list of CourseAuthority entries into a
 * CourseTeacherListActivity through setAuthorities. The list is passed on as is, and that includes
 * null, which the Nullable parameter admits.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import java.util.List;

public class CourseTeacherListObserver3 implements Observer<List<CourseAuthority>> {

    public final CourseTeacherListActivity activity;

    public CourseTeacherListObserver3(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<CourseAuthority> mAuthorities) {
        CourseTeacherListActivity.setAuthorities(activity, mAuthorities);
    }

}
