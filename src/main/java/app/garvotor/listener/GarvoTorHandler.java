/*
 * Receives the elapsed recording time on the thread whose looper it was created on and pushes it
 * into the recording screen: the seconds are stored, the current row is redrawn and scrolled into
 * view, and the timer view is refreshed.
 */
package app.garvotor.listener;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

public class GarvoTorHandler extends Handler {

    public final GarvoTorActivity activity;

    public GarvoTorHandler(final GarvoTorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Senders put the seconds in the what field, e.g. obtainMessage(12) for twelve seconds.
        final int seconds = message.what;
        GarvoTorActivity.setRecordSeconds(activity, seconds);
        GarvoTorActivity.getItemAdapter(activity).notifyItemChanged(GarvoTorActivity.getCurrentIndex(activity));
        GarvoTorActivity.getRecyclerView(activity).smoothScrollToPosition(GarvoTorActivity.getCurrentIndex(activity));
        GarvoTorActivity.getRecordTimer(activity).update();
    }
}
