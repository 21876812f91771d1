/*
 * Shows a short success toast when a broadcast request completes, using the activity held by the
 * recorder menu listener; an error result shows nothing.
 */
package app.garvotor.listener;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

import app.listeners.ResultCallback;

public class BroadcastSuccessCallback implements ResultCallback<JSONObject> {
    private final RecorderMenuClickListener holder;

    public BroadcastSuccessCallback(RecorderMenuClickListener recorderMenuClickListener) {
        holder = recorderMenuClickListener;
    }

    /**
     * The object argument is ignored, so any successful reply shows the same message.
     */
    public void onSuccess(JSONObject obj) {
        Toast.makeText(this.holder.activity, this.holder.activity.getString(R.string.recorder_broadcast_success), Toast.LENGTH_SHORT).show();
    }

    public void onError(String error) {
    }

}
