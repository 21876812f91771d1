/*
 * Click handler bound to one resource row of the selector adapter. It drops clicks that come too
 * fast, otherwise passes the bound resource to the adapter's listener, and on both paths pairs the
 * NBS enter call with an exit call.
 */
package app.resource.folder.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
    public final ResourceSelectorAdapter adapter;
    public final Resource resource;

    public ResourceClickListener(ResourceSelectorAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A tap inside the 300L fast-click window returns early. Exit must still be called on this
        // path to keep the enter/exit pair balanced.
        if (CommonUtils.isFastClick(300L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // When the adapter has no listener, the click is consumed with no effect.
        if (ResourceSelectorAdapter.getListener(this.adapter) != null) {
            ResourceSelectorAdapter.getListener(this.adapter).onResourceClick(this.resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
