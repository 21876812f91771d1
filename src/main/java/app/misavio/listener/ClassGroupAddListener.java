/*
 * Forwards a click on the view it is attached to into ClassGroupListActivity.addGroup for the
 * activity given at construction, wrapped in the instrumentation agent's click enter and exit
 * calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupAddListener implements View.OnClickListener {

    public final ClassGroupListActivity activity;

    public ClassGroupAddListener(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter call comes before the real work and the exit call after it, so the agent
        // brackets exactly the click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassGroupListActivity.addGroup(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
