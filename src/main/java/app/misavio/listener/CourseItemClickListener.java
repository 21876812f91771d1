/*
 * Passes a click on a course item to onCourseClick of the TeacherCourseAdapter's listener, with
 * the item bound at construction, between the NBS instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener implements View.OnClickListener {

    public final CourseItem          item;
    public final TeacherCourseAdapter adapter;

    public CourseItemClickListener(TeacherCourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's listener is used without a null check, so it must be set before any course
        // item can be clicked.
        TeacherCourseAdapter.getListener(adapter).onCourseClick(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
