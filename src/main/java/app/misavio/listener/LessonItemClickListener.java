package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Lesson;

/**
 * A tap on a lesson row opens the lesson's page; the footer row is not a lesson.
 */
public class LessonItemClickListener implements AdapterView.OnItemClickListener {
    public final LessonListFragment owner;

    public LessonItemClickListener(LessonListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Lesson) {
            LessonListFragment.openLessonUrl(owner, (Lesson) item);
        }
    }
}
