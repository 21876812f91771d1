/*
 * Click handler bound to one Clazz row of a TeacherCourseAdapter. It reports the class and its
 * position to the adapter's listener.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherCourseClickListener implements View.OnClickListener {

    public final TeacherCourseAdapter adapter;
    public final Clazz clazz;
    public final int position;

    public TeacherCourseClickListener(TeacherCourseAdapter adapter, Clazz clazz, int position) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position is the one captured when the row was bound. The listener is looked up at
        // click time, and a null listener makes the click a no-op.
        if (TeacherCourseAdapter.getListener(adapter) != null) {
            TeacherCourseAdapter.getListener(adapter).onClazzClick(clazz, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
