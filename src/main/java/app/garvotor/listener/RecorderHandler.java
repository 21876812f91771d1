/*
 * Sends every message it gets, whatever its what field or payload, to
 * GarvoTorActivity.onHandlerMessage. The no-argument Handler constructor binds it to the looper of
 * the thread that creates it.
 */
package app.garvotor.listener;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

public class RecorderHandler extends Handler {
    public final GarvoTorActivity activity;

    public RecorderHandler(GarvoTorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GarvoTorActivity.onHandlerMessage(activity);
    }
}
