/*
 * Fills a ClazzSelectFragment when its course arrives: it hides the loading view and appends the
 * course's classes to the fragment's list. With select-all on, the selection becomes that whole
 * list. The adapter and selection state refresh even when the course is null.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;

public class CourseClassesObserver implements Observer<Course> {

    public final ClazzSelectFragment owner;

    public CourseClassesObserver(ClazzSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        ClazzSelectFragment.getLoadingView(owner).setVisibility(View.GONE);

        if (course != null) {
            ClazzSelectFragment.getClazzes(owner).addAll(course.clazzList);
            if (ClazzSelectFragment.isSelectAll(owner)) {
                // Clearing first keeps a class that was already selected from appearing twice in
                // the selection.
                ClazzSelectFragment.getSelectedClazzes(owner).clear();
                ClazzSelectFragment.getSelectedClazzes(owner).addAll(ClazzSelectFragment.getClazzes(owner));
            }
        }

        ClazzSelectFragment.getAdapter(owner).notifyDataSetChanged();
        ClazzSelectFragment.updateSelection(owner);
    }

}
