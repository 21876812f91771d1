/*
 * Forwards a click on a view to the owning ResourceTabsView's listener, passing the resource bound
 * at construction.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
    public final Resource resource;
    public final ResourceTabsView owner;

    public ResourceClickListener(ResourceTabsView owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, so one set later still receives clicks; with
        // none set, the click is ignored.
        if (ResourceTabsView.getListener(owner) != null) {
            ResourceTabsView.getListener(owner).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
