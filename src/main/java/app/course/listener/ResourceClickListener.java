/*
 * Sends a tap on one resource row to the listener registered on CourseResourceDataAdapter, passing
 * the Resource bound when the row was built. With no listener set, the tap does nothing beyond the
 * instrumentation enter and exit calls.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
    public final CourseResourceDataAdapter adapter;
    public final Resource resource;

    public ResourceClickListener(CourseResourceDataAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseResourceDataAdapter.getOnResourceClickListener(adapter) != null) {
            CourseResourceDataAdapter.getOnResourceClickListener(adapter).onResourceClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
