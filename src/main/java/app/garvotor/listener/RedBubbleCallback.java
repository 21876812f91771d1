/*
 * Shows or hides the main screen's red badge based on a server reply. The badge is visible only
 * when the reply's "data" array has entries, and then its text is the entry count.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.listeners.ResultCallback;

public class RedBubbleCallback implements ResultCallback<JSONObject> {
    private final GarvoTorActivity activity;

    public RedBubbleCallback(GarvoTorActivity garvoTorActivity) {
        activity = garvoTorActivity;
    }

    public void onSuccess(JSONObject obj) {
        // A null reply, a missing "data" array or an empty array all hide the badge.
        if (obj != null) {
            JSONArray list = obj.getJSONArray("data");
            if (list != null && list.size() > 0) {
                // For example, three entries make the badge visible with the text "3".
                activity.findViewById(R.id.red_buble).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.red_buble_tv)).setText("" + list.size());
            } else {
                activity.findViewById(R.id.red_buble).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.red_buble).setVisibility(View.GONE);
        }

    }

    /**
     * On error the badge keeps whatever state it had before.
     */
    public void onError(String error) {
    }
}
