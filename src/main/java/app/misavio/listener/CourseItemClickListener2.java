/*
 * Click listener for one course row in the teacher's course list. It passes the course item bound
 * at construction to the adapter's course listener, between instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener2 implements View.OnClickListener {

    private final CourseItem item;
    
    private final TeacherCourseAdapter adapter;
    
    public CourseItemClickListener2(TeacherCourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read from the adapter on each click, not stored here, so a listener set
        // on the adapter later is still used.
        TeacherCourseAdapter.getCourseListener(adapter).onCourseClick(item);
        NBSActionInstrumentation.onClickEventExit();
    }

}
