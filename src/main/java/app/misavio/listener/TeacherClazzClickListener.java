/*
 * Passes a click on a class entry to onClazzClick of the TeacherCourseAdapter's listener, with the
 * Clazz bound at construction, between the NBS instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherClazzClickListener implements View.OnClickListener {

    public final TeacherCourseAdapter adapter;
    public final Clazz                clazz;

    public TeacherClazzClickListener(TeacherCourseAdapter adapter, Clazz clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // There is no null check, so the adapter's listener must be set before any class entry can
        // be clicked.
        TeacherCourseAdapter.getListener(adapter).onClazzClick(clazz);
        NBSActionInstrumentation.onClickEventExit();
    }
}
