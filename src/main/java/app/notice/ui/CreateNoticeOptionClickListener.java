/*
 * Click handler that opens the options screen of the held CreateNoticeActivity2 through its static
 * openOptions. The call is wrapped in the NBS click enter and exit hooks, which have to stay
 * paired around it.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateNoticeOptionClickListener implements View.OnClickListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeOptionClickListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CreateNoticeActivity2.openOptions(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
