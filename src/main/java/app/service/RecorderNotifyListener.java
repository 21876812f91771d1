/*
 * Connects the notification's buttons to the recorder service. The pause button and the stop
 * button both call stopRecording.
 */
package app.service;

import com.selnevio.garvotor.broadcast.NotificationReceiver;
import com.selnevio.garvotor.service.RecorderService;

public class RecorderNotifyListener implements NotificationReceiver.NotificationClickListener {

    public final RecorderService service;

    public RecorderNotifyListener(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onPauseClick() {
        service.stopRecording();
    }

    @Override
    public void onStopClick() {
        service.stopRecording();
    }
}
