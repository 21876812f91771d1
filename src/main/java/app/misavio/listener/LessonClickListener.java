/*
 * Click handler for one Lesson that forwards the click to the adapter's lesson listener as
 * onLessonClick.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonClickListener implements View.OnClickListener {
    public final LessonAdapter owner;
    public final Lesson lesson;

    public LessonClickListener(LessonAdapter owner, Lesson lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        // The exit call runs on both paths, pairing the enter call for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time; with none registered the click does nothing.
        if (LessonAdapter.getLessonListener(owner) != null) {
            LessonAdapter.getLessonListener(owner).onLessonClick(lesson);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
