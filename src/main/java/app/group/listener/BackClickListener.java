/*
 * Click handler that makes a view act like the system back key on the profile editor by calling
 * its onBackPressed, wrapped in the same instrumentation enter and exit calls as the other click
 * handlers here.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final GroupProfileEditorActivity activity;

    public BackClickListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
