/*
 * Click handler bound to one resource log entry. It forwards the entry to the presenter's listener
 * through onLogAction, with instrumentation enter and exit calls around it.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceLogNullableClickListener implements View.OnClickListener {
    public final ResourceLogPresenter presenter;
    public final ResourceLog resourceLog;

    public ResourceLogNullableClickListener(
            ResourceLogPresenter presenter,
            ResourceLog resourceLog) {
        this.presenter = presenter;
        this.resourceLog = resourceLog;
    }

    @Override
    public void onClick(View view) {
        // 加入埋点统计
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // When no listener is set, the click is dropped, but the exit call still runs, so the
        // enter and exit calls stay paired.
        if (ResourceLogPresenter.getListener(presenter) != null) {
            ResourceLogPresenter.getListener(presenter).onLogAction(resourceLog);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
