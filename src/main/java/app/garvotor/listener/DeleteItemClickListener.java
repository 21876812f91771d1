/*
 * Deletes the currently selected item from the main activity's list and updates its adapter.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteItemClickListener implements View.OnClickListener {
    private final RecorderMenuClickListener holder;

    public DeleteItemClickListener(RecorderMenuClickListener recorderMenuClickListener) {
        holder = recorderMenuClickListener;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The item is removed before the adapter is notified, so the adapter sees the new size.
        // The selected position must still be a valid index here.
        GarvoTorActivity.getItems(holder.activity).remove(GarvoTorActivity.getSelectedPosition(holder.activity));
        GarvoTorActivity.getAdapter(holder.activity).notifyItemRemoved(GarvoTorActivity.getSelectedPosition(holder.activity));
        // A full data-set refresh follows the single-item notice, so every remaining row is
        // rebound.
        GarvoTorActivity.getAdapter(holder.activity).notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
