/*
 * Click handler that reports a captured resource to a resource adapter's click listener, bracketed
 * by the instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceItemClickListener4 implements View.OnClickListener {

    public final ResourceAdapter adapter;
    public final Resource resource;

    public ResourceItemClickListener4(ResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is optional on the adapter, so a click with none set does nothing.
        if (ResourceAdapter.getListener(adapter) != null) {
            ResourceAdapter.getListener(adapter).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
