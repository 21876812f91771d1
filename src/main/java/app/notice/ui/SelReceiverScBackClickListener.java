/*
 * Makes a tap on the back view of SelReceiverScActivity behave like the system back key by calling
 * onBackPressed, bracketed by instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.SelReceiverScActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelReceiverScBackClickListener implements View.OnClickListener {

    public final SelReceiverScActivity activity;

    public SelReceiverScBackClickListener(SelReceiverScActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls are paired around onBackPressed, so each click opens one
        // instrumented span and closes it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
