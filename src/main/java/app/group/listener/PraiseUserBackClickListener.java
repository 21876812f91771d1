/*
 * Makes a back control in PraiseUserActivity behave like the system back key by calling the
 * activity's onBackPressed during the click.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseUserBackClickListener implements View.OnClickListener {

    public final PraiseUserActivity activity;

    public PraiseUserBackClickListener(PraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any override of onBackPressed in the activity runs here too, so the behaviour matches a
        // hardware back press.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
