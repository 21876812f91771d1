/*
 * Forwards a tap on a class row to the class-click listener held by the outer course adapter. It
 * passes the row position reported by the inner class adapter, plus the course and class fixed
 * when this listener was built.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener implements View.OnClickListener {

    public final RvResCourseAdapterNew.ClazzAdapter adapter;
    public final Course                           course;
    public final Clazz                            clazz;

    public ClazzClickListener(RvResCourseAdapterNew.ClazzAdapter adapter, Course course, Clazz clazz) {
        this.adapter = adapter;
        this.course = course;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Nothing happens when the outer adapter has no listener set. The getter is called again
        // for the actual call.
        if (null != RvResCourseAdapterNew.getOnClazzClickListener(adapter.outer)) {
            RvResCourseAdapterNew.getOnClazzClickListener(adapter.outer)
                    .onClazzClick(RvResCourseAdapterNew.ClazzAdapter.getPosition(adapter), course, clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
