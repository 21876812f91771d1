/*
 * Click handler bound to one resource log entry. Each click hands that entry to the presenter's
 * listener through onLogClick, between instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceLogClickListener implements View.OnClickListener {
    public final ResourceLogPresenter presenter;
    public final ResourceLog resourceLog;

    public ResourceLogClickListener(
            ResourceLogPresenter presenter,
            ResourceLog resourceLog) {
        this.presenter = presenter;
        this.resourceLog = resourceLog;
    }

    @Override
    public void onClick(View view) {
        // 加入埋点统计
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is fetched from the presenter at click time, so a listener set after this
        // handler was bound still receives the click.
        ResourceLogPresenter.getListener(presenter).onLogClick(resourceLog);
        NBSActionInstrumentation.onClickEventExit();
    }

}
