/*
 * A per-row click handler built with a course item and its position. It forwards the click to the
 * adapter's listener as onCourseClick(item, position).
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener3 implements View.OnClickListener {

    public final TeacherCourseAdapter adapter;
    public final CourseItem item;
    public final int position;

    public CourseItemClickListener3(TeacherCourseAdapter adapter, CourseItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The item and position are fixed when the listener is built, so a listener kept after the
        // rows move would still report the old position.
        TeacherCourseAdapter.getListener(adapter).onCourseClick(item, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
