/*
 * Watches a save result and calls the knowledge fragment's success handler only when the result
 * carries a true value.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

public class BooleanResultObserver implements Observer<Resource2<Boolean>> {

    public final CourseKnowledgeFragment owner;

    public BooleanResultObserver(CourseKnowledgeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> resource) {
        // A null resource, or data that is false or null, does nothing.
        if (null != resource && Boolean.TRUE == resource.data) {
            CourseKnowledgeFragment.onSaveSuccess(owner);
        }
    }
}
