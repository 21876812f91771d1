/*
 * Upload broadcast callback that updates the matching note item in GarvoTorActivity's note list
 * and refreshes its row. Each method finds the item by exact id and changes only the first match.
 * A finished upload sets statu 3 and the file url. Progress sets statu 1 and the percent. A
 * failure sets statu 2.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class UploadStatusListener implements UploadBroadCastReceiver.UploadCallback {
    public final GarvoTorActivity activity;

    public UploadStatusListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFinished(String itemUuid, String fileUrl) {
        // This is a linear search by id. If no id matches, nothing changes.
        for (int x = 0; x < GarvoTorActivity.getNoteItems(activity).size(); x++) {
            VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(x);
            String id = item.getId();
            // Ids are compared here with case-sensitive equals. The recorder callbacks ignore case
            // instead.
            if (id.equals(itemUuid)) {
                // statu 3 records a finished upload, together with the url returned for the file.
                item.setStatu(3);
                item.setFileUrl(fileUrl);
                GarvoTorActivity.getNoteItems(activity).set(x, item);

                GarvoTorActivity.getNoteAdapter(activity).notifyItemChanged(x);
                // The loop stops at the first match, so a later item with the same id is left as
                // it was.
                break;
            }
        }
    }

    @Override
    public void onUploadProgress(String itemUuid, int percent) {
        for (int x = 0; x < GarvoTorActivity.getNoteItems(activity).size(); x++) {
            VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(x);
            String id = item.getId();
            if (id.equals(itemUuid)) {
                // statu 1 records an upload in progress together with its percent.
                item.setStatu(1);
                item.setUploadPercent(percent);
                GarvoTorActivity.getNoteItems(activity).set(x, item);

                // The row is redrawn only at 100 percent, so progress below that changes the item
                // but does not refresh the view.
                if (percent == 100)
                    GarvoTorActivity.getNoteAdapter(activity).notifyItemChanged(x);
                break;
            }
        }
    }

    @Override
    public void onUploadFailed(String itemUuid) {
        for (int x = 0; x < GarvoTorActivity.getNoteItems(activity).size(); x++) {
            VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(x);
            String id = item.getId();
            if (id.equals(itemUuid)) {
                // statu 2 records a failed upload. The item's url and percent are left as they
                // were.
                item.setStatu(2);
                GarvoTorActivity.getNoteItems(activity).set(x, item);

                GarvoTorActivity.getNoteAdapter(activity).notifyItemChanged(x);
                break;
            }
        }
    }
}
