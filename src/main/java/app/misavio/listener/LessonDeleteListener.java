/*
 * A dialog button listener that asks the lesson list fragment to delete the lesson it was built
 * with, whichever button is pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Lesson;

public class LessonDeleteListener implements DialogInterface.OnClickListener {
    public final LessonListFragment owner;
    public final Lesson lesson;

    public LessonDeleteListener(LessonListFragment owner, Lesson lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LessonListFragment.deleteLesson(owner, lesson);
    }
}
