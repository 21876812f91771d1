/*
 * Reacts to a new class value by storing it in the knowledge fragment and then reloading that
 * fragment's knowledge list.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzObserver implements Observer<Clazz> {

    public final CourseKnowledgeFragment owner;

    public ClazzObserver(CourseKnowledgeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Clazz clazz) {
        if (null != clazz) {
            // The class is set before the load, so the load sees the new value; a null class is
            // ignored.
            CourseKnowledgeFragment.setClazz(owner, clazz);
            CourseKnowledgeFragment.loadKnowledgeList(owner);
        }
    }
}
