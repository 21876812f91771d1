/*
 * Closes the help screen on a tap by calling finish() on the given HelpActivity, with the call
 * placed between instrumentation enter and exit hooks.
 */
package app.classroom.screenshare;

import android.view.View;

import com.elnoren.mobile.intelligentclassroom.HelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseActivityClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public CloseActivityClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks must stay paired around any work added to this handler.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
