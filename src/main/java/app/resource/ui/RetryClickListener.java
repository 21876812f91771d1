/*
 * Click handler for the empty view after a failed load. It reloads the main course fragment,
 * reached through the owning list listener, between instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final ResourceListListener listener;

    public RetryClickListener(ResourceListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MainCourseFragment.reload(listener.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
