/*
 * When run while the record state is 2, adds a keypoint divider at the end of the note items,
 * stamped with the current record time. In every case it then clears the handler's pending work
 * and resets the gesture state to 0.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.UUID;

public class VoiceKeypointTask implements Runnable{

    public final RecorderTouchListener holder;

    public VoiceKeypointTask(RecorderTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if(GarvoTorActivity.getRecordState(holder.activity) == 2) {
            VoiceNoteItem keyPointVoiceNoteItem = new VoiceNoteItem();
            // The item id is a random UUID with its hyphens removed, which leaves 32 hex
            // characters.
            keyPointVoiceNoteItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            keyPointVoiceNoteItem.setFileType(VoiceNoteItem.Type.KEYPOINT);
            GarvoTorActivity.addNoteItem(holder.activity, VoiceNoteItem.Type.DIVIDER, keyPointVoiceNoteItem, GarvoTorActivity.getRecordTime(holder.activity), true, GarvoTorActivity.getNoteItems(holder.activity).size());
        }
        // A null token removes every pending callback and message on this handler, not only this
        // task, and this happens even when no keypoint was added.
        GarvoTorActivity.getHandler(holder.activity).removeCallbacksAndMessages(null);
        GarvoTorActivity.setGestureState(holder.activity, 0);
    }
}
