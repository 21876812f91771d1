/*
 * Click handler that builds a Resource from the owner's note info and opens the resource selector.
 * The picked resource goes to a ResourceSelectListener2 that also holds the built one. Fast
 * repeated clicks are dropped.
 */
package app.filepicker.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.resource.ui.ResourceSelectorCallbacks;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {

    public final TaskGroupManager owner;



    public ResourceClickListener(TaskGroupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit call comes before the early return, so the NBS enter and exit pair stays
        // matched.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Resource resource = TaskGroupManager.buildResource(owner, TaskGroupManager.getNoteInfo(owner));

        // A new listener is made on each click and carries the resource built for that click.
        ResourceSelectorCallbacks.select(owner.getActivity(), new ResourceSelectListener2(this, resource)::onResourceSelected);
        NBSActionInstrumentation.onClickEventExit();
    }
}
