/*
 * Click handler that deletes the voice note at a position fixed when the listener was built. It
 * removes the note from the DAO under the current record id, moves the current index back one,
 * drops the item from the list and refreshes the adapter.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VoiceNoteDeleteClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;
    public final int position;

    public VoiceNoteDeleteClickListener(GarvoTorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VoiceNoteItem vni = GarvoTorActivity.getNoteItems(activity).get(position);
        GarvoTorActivity.getNoteDao(activity).delete(GarvoTorActivity.getRecordId(activity), vni.getId());
        // Example: deleting position 3 sets the current index to 2; deleting position 0 leaves the
        // index unchanged.
        if(position >= 1) {
            GarvoTorActivity.setCurrentIndex(activity, position - 1);
        }

        GarvoTorActivity.getNoteItems(activity).remove(position);
        GarvoTorActivity.getNoteAdapter(activity).notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }

}
