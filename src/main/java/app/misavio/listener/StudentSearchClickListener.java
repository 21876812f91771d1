package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the student search screen. The instrumentation enter and exit calls stay paired around the
 * handler.
 */
@NBSInstrumented
public class StudentSearchClickListener implements View.OnClickListener {
    public final ClassStudentListFragment fragment;

    public StudentSearchClickListener(ClassStudentListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassStudentListFragment.startSearchActivity(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
