/*
 * Handles the reply to a sync request for voice note transcriptions and updates GarvoTorActivity's
 * voice note items in place. Entries of the reply's data array are matched to ids by index. Items
 * whose between times lie close together are then reset, and so is any item still marked tasking
 * with no task index. The first item's content is pushed to the activity last. onError runs the
 * same reset steps without the reply parsing.
 */
package app.garvotor.listener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class RecorderSyncCallback implements Callback.CommonCallback<String> {
    public final GarvoTorActivity activity;
    /**
     * Holds item ids in the same order as the reply's data array, so entry x of the reply belongs
     * to ids.get(x).
     */
    public final List ids;
    /**
     * Holds the items compared by between time to find near-duplicates.
     */
    public final List items;
    /**
     * This list belongs to the caller and is only appended to here. Earlier entries stay and are
     * reset again.
     */
    public final List duplicates;

    public RecorderSyncCallback(GarvoTorActivity activity, List ids, List items, List duplicates) {
        this.activity = activity;
        this.ids = ids;
        this.items = items;
        this.duplicates = duplicates;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject data = JSON.parseObject(result);
        // If statu is false, no item gets result text, but the reset steps below still run.
        boolean statu = data.getBooleanValue("statu");
        if (statu) {
            JSONArray jsonArray = data.getJSONArray("data");
            for (int x = 0; x < jsonArray.size(); x++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(x);
                String resultContent = jsonObject.getString("content");
                String status = jsonObject.getString("status");
                // Status "3" marks a finished transcription. For example, taskTime "10:00" and
                // content "hi" give fileContent "10:00\nhi", and the item stops tasking.
                if (status.equalsIgnoreCase("3")) {

                    // Every voice note item whose id matches ignoring case is updated, not just
                    // the first one.
                    String id = (String) ids.get(x);
                    for (int i = 0; i < GarvoTorActivity.getVoiceNoteItems(activity).size(); i++) {
                        VoiceNoteItem item = GarvoTorActivity.getVoiceNoteItems(activity).get(i);
                        if (id.equalsIgnoreCase(item.getId())) {
                            item.setFileContent(item.getTaskTime() + "\n" + resultContent);
                            item.setTaskIndex(0);
                            item.setTasking(false);
                        }
                    }
                } else if (status.equalsIgnoreCase("4")) {

                    String id = (String) ids.get(x);
                    for (int i = 0; i < GarvoTorActivity.getVoiceNoteItems(activity).size(); i++) {
                        VoiceNoteItem item = GarvoTorActivity.getVoiceNoteItems(activity).get(i);
                        if (id.equalsIgnoreCase(item.getId())) {
                            item.setFileContent("");
                            item.setTaskIndex(0);
                            item.setTasking(false);
                        }
                    }
                }
            }
        }
        // collect items whose between time lies within 5000 ms of another item's
        if (items.size() >= 2) {
            // i covers all items and j all but the last, skipping i == j. The difference is
            // absolute: betweenTime 9000 at index 0 and 1000 at index 1 are 8000 apart, so
            // neither is added. The same item can be added more than once.
            for (int i = items.size() - 1; i >= 0; i--) {
                for (int j = items.size() - 2; j >= 0; j--) {
                    VoiceNoteItem item1 = ((VoiceNoteItem) items.get(i));
                    VoiceNoteItem item2 = ((VoiceNoteItem) items.get(j));
                    if (Math.abs(item1.getBetweenTime() - item2.getBetweenTime()) < 5000 && (i != j)) {
                        duplicates.add(item2);
                    }
                }
            }
        }
        // Every voice note item with the id of a collected duplicate is reset to no task and empty
        // content.
        if (duplicates.size() != 0) {
            for (int y = 0; y < duplicates.size(); y++) {
                String id = ((VoiceNoteItem) duplicates.get(y)).getId();
                for (int z = 0; z < GarvoTorActivity.getVoiceNoteItems(activity).size(); z++) {
                    if (id.equalsIgnoreCase(GarvoTorActivity.getVoiceNoteItems(activity).get(z).getId())) {
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setTaskIndex(0);
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setTasking(false);
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setFileContent("");
                    }
                }
            }
        }
        // An item still tasking with task index 0 never got a task, so it is reset here. Items
        // with a nonzero index keep waiting.
        for (int i = 0; i < GarvoTorActivity.getVoiceNoteItems(activity).size(); i++) {
            VoiceNoteItem temVo = GarvoTorActivity.getVoiceNoteItems(activity).get(i);
            boolean itemTasking = temVo.isTasking();
            int taskIndex = temVo.getTaskIndex();
            if (itemTasking && taskIndex == 0) {
                temVo.setTasking(false);
                temVo.setTaskIndex(0);
                temVo.setFileContent("");
            }
        }
        // The voice note list must not be empty here. Its first item's content is what the
        // activity is shown.
        String tempContent = GarvoTorActivity.getVoiceNoteItems(activity).get(0).getFileContent();
        GarvoTorActivity.updateContent(activity, tempContent);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On a failed request, this repeats the duplicate and stale-task resets from onSuccess,
        // but no item gets result text.
        if (items.size() >= 2) {
            for (int i = items.size() - 1; i >= 0; i--) {
                for (int j = items.size() - 2; j >= 0; j--) {
                    VoiceNoteItem item1 = ((VoiceNoteItem) items.get(i));
                    VoiceNoteItem item2 = ((VoiceNoteItem) items.get(j));
                    if (Math.abs(item1.getBetweenTime() - item2.getBetweenTime()) < 5000 && (i != j)) {
                        duplicates.add(item2);
                    }
                }
            }
        }
        if (duplicates.size() != 0) {
            for (int y = 0; y < duplicates.size(); y++) {
                String id = ((VoiceNoteItem) duplicates.get(y)).getId();
                for (int z = 0; z < GarvoTorActivity.getVoiceNoteItems(activity).size(); z++) {
                    if (id.equalsIgnoreCase(GarvoTorActivity.getVoiceNoteItems(activity).get(z).getId())) {
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setTaskIndex(0);
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setTasking(false);
                        GarvoTorActivity.getVoiceNoteItems(activity).get(z).setFileContent("");
                    }
                }
            }
        }
        for (int i = 0; i < GarvoTorActivity.getVoiceNoteItems(activity).size(); i++) {
            VoiceNoteItem temVo = GarvoTorActivity.getVoiceNoteItems(activity).get(i);
            boolean itemTasking = temVo.isTasking();
            int taskIndex = temVo.getTaskIndex();
            if (itemTasking && taskIndex == 0) {
                temVo.setTasking(false);
                temVo.setTaskIndex(0);
                temVo.setFileContent("");
            }
        }
        // As in onSuccess, the first item of the voice note list is read, so that list must not be
        // empty.
        String tempContent = GarvoTorActivity.getVoiceNoteItems(activity).get(0).getFileContent();
        GarvoTorActivity.updateContent(activity, tempContent);
    }

    /**
     * Cancellation leaves every item as it is.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
