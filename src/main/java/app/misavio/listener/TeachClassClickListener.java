/*
 * Click handler bound to one class row that hands the row's Clazz to the adapter's listener, if
 * one is set, between the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeachClassClickListener implements View.OnClickListener {

	private final TeacherCourseAdapter presenter;
	private final Clazz teachClass;

	public TeachClassClickListener(TeacherCourseAdapter presenter, Clazz teachClass) {
		this.presenter = presenter;
		this.teachClass = teachClass;
	}

	@Override
	public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
		// A missing listener makes the click a no-op, yet the exit hook still runs, so enter and
		// exit stay paired.
		if (TeacherCourseAdapter.getListener(presenter) != null) {
			TeacherCourseAdapter.getListener(presenter).onClazzClick(teachClass);
		}
        NBSActionInstrumentation.onClickEventExit();
	}
}
