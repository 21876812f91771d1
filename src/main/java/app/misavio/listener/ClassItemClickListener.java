/*
 * Relays a click on a class item to the item listener registered on TeacherCourseAdapter, passing
 * the Clazz captured at construction; the instrumentation agent's enter and exit calls bracket the
 * work.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassItemClickListener implements View.OnClickListener {

    public final TeacherCourseAdapter adapter;
    public final Clazz clazz;

    public ClassItemClickListener(TeacherCourseAdapter adapter, Clazz clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no item listener registered the click is ignored; the getter is read twice, once
        // for the check and once for the call.
        if (TeacherCourseAdapter.getItemListener(adapter) != null) {
            TeacherCourseAdapter.getItemListener(adapter).onClazzClick(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
