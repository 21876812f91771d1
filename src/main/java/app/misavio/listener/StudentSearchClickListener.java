/*
 * Click handler that asks ClassManageFragment to start its student search screen, between
 * instrumentation enter and exit calls.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentSearchClickListener implements View.OnClickListener {
    /**
     * The field is named fragment, while the constructor parameter is named owner; both hold the
     * same ClassManageFragment.
     */
    public final ClassManageFragment fragment;

    public StudentSearchClickListener(ClassManageFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassManageFragment.startSearchActivity(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
