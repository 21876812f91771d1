/*
 * Timer task that, while the handler's status is START, adds 100 ms to its duration and sends
 * message 1000 with the new total to uiHandler. The total is correct only if the task is scheduled
 * every 100 ms.
 */
package app.upload.audio;

import android.os.Message;

import com.selnevio.garvotor.service.RecorderService;

import java.util.TimerTask;

public class RecordingTimerTask extends TimerTask {
    public final AudioHandler handler;

    public RecordingTimerTask(AudioHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        //录制中每次累加100毫秒并通知更新时长
        if (handler.status == RecorderService.Status.STATUS_START) {
            // Ticks in any other status are skipped, so the duration stops growing while paused;
            // e.g. 25 ticks in START give 2500.
            handler.duration += 100L;
            Message message = new Message();
            message.what = 1000;
            message.obj = handler.duration;
            handler.uiHandler.sendMessage(message);
        }
    }

}
