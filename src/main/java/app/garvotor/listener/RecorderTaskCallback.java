/*
 * Handles the reply to a transcription task request for one recording. It stores the returned task
 * index on the voice bean at the given index and on each voice note item that has the same id.
 */
package app.garvotor.listener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import com.alibaba.fastjson.JSON;

public class RecorderTaskCallback implements Callback.CommonCallback<String> {
    public final GarvoTorActivity activity;
    /**
     * This index points into GarvoTorActivity's voice bean list and must still point at the bean
     * the request was sent for.
     */
    public final int index;

    public RecorderTaskCallback(GarvoTorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        boolean statu = jsonObject.getBooleanValue("statu");
        // If statu is false, nothing changes.
        if (statu) {
            JSONArray data = jsonObject.getJSONArray("data");
            // The first element of data is cast to Integer, so the server must send a whole number
            // there.
            int taskIndex = (Integer) data.get(0);
            GarvoTorActivity.getVoiceBeans(activity).get(index).setTaskIndex(taskIndex);

            // The bean's item uuid is the link between the bean and the voice note items.
            String itemUuid = GarvoTorActivity.getVoiceBeans(activity).get(index).getItemUuid();
            for (int x = 0; x < GarvoTorActivity.getVoiceNoteItems(activity).size(); x++) {
                VoiceNoteItem item = GarvoTorActivity.getVoiceNoteItems(activity).get(x);
                String id = item.getId();
                // Ids are compared ignoring case, and every match is updated.
                if (id.equalsIgnoreCase(itemUuid)) {
                    GarvoTorActivity.getVoiceNoteItems(activity).get(x).setTaskIndex(taskIndex);
                }
            }
        }
    }

    /**
     * Errors, cancels and finish need no handling, so a failed request leaves the task index
     * unset.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
