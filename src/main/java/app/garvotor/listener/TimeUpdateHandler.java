/*
 * Handler that receives a time string under the curTime key, stores it on the activity and shows
 * it in the activity's time view.
 */
package app.garvotor.listener;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

public class TimeUpdateHandler extends Handler {

    public final GarvoTorActivity activity;

    public TimeUpdateHandler(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message without curTime yields null, and that null is passed on to both calls below.
        String noteContent = msg.getData().getString("curTime");
        GarvoTorActivity.setRecordTime(activity, noteContent);
        GarvoTorActivity.getRecordTimeView(activity).setText(noteContent);
    }
}
