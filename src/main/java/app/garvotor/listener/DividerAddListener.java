/*
 * When a divider is added, closes the divider popup and appends a new note item to the activity's
 * note list, stamped with the current record time.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import app.lib.widget.divider.DividerActionListener;

import java.util.UUID;

/**
 * 添加分界监听
 */
public class DividerAddListener implements DividerActionListener {

    public final GarvoTorActivity activity;

    public DividerAddListener(GarvoTorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAddDivider() {
        GarvoTorActivity.getDividerPopup(activity).dismiss();
        VoiceNoteItem voiceNoteItem = new VoiceNoteItem();
        // A random UUID with its hyphens removed, which gives a 32-character hex id.
        voiceNoteItem.setId(UUID.randomUUID().toString().replaceAll("-",""));
        voiceNoteItem.setFileType(VoiceNoteItem.Type.KEYPOINT);
        // The index equals the current list size, so the item goes after the last one.
        GarvoTorActivity.insertNoteItem(activity, VoiceNoteItem.Type.DIVIDER, voiceNoteItem, GarvoTorActivity.getRecordTime(activity), true, GarvoTorActivity.getNoteItems(activity).size());
    }
}
