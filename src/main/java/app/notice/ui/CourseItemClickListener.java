/*
 * Turns a tap on a course row into class selection. The Course at the tapped position is read from
 * the adapter and passed to SelectCourseFragment.forwardCourse.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Course;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener implements AdapterView.OnItemClickListener
{
    private final SelectCourseFragment fragment;

    public CourseItemClickListener(SelectCourseFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(
            AdapterView<?> adapterView,
            View view, int position, long id
    ){
        // The enter and exit instrumentation calls bracket the handler body, so any new logic
        // belongs between them.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes every adapter item is a Course.
        Course course = (Course) adapterView.getItemAtPosition(position);
        SelectCourseFragment.forwardCourse(fragment, course);
        NBSActionInstrumentation.onItemClickExit();
    }
}
