/*
 * Click listener for the praise-user activity: a click on the view it is attached to runs the
 * activity's onBackPressed, with instrumentation enter and exit calls around it.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticePraiseBackListener implements View.OnClickListener {
    public final NoticePraiseUserActivity activity;

    public NoticePraiseBackListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
