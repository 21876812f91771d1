/*
 * Edit-click handler for one Lesson that uses the same adapter lesson listener as the row click
 * but calls onLessonEdit.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonEditClickListener implements View.OnClickListener {
    public final LessonAdapter owner;
    public final Lesson lesson;

    public LessonEditClickListener(LessonAdapter owner, Lesson lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the instrumentation agent, and exit
        // runs whether or not a listener is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time; with none set the edit click is ignored.
        if (LessonAdapter.getLessonListener(owner) != null) {
            LessonAdapter.getLessonListener(owner).onLessonEdit(lesson);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
