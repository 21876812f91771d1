/*
 * Click handler that submits the notice being composed in the held CreateNoticeActivity2 through
 * its static submitNotice. The call sits between the NBS enter and exit hooks, so the click is
 * tracked as one action.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateNoticeClickListener implements View.OnClickListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeClickListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CreateNoticeActivity2.submitNotice(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
