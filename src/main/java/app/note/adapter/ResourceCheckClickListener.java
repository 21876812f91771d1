/*
 * Sends a click on a NetResourceAdapter row's check area to the adapter's item listener, using the
 * position stored in the view tag. This happens for folders too. The item listener must be set,
 * because it is called without a null check.
 */
package app.note.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCheckClickListener implements View.OnClickListener {
    public final NetResourceAdapter adapter;

    public ResourceCheckClickListener(NetResourceAdapter netResourceAdapter) {
        adapter = netResourceAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int position = (Integer) view.getTag();
        NetResourceAdapter.getItemListener(this.adapter).onItemClick(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
