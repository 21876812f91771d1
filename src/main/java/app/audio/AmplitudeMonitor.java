/*
 * Polls the recorder's peak microphone level every 100 ms while its recording flag is set, and
 * sends the level, scaled to 0–30, as the message code to the recorder's handler.
 */
package app.audio;

import android.os.Message;
import android.os.SystemClock;

public class AmplitudeMonitor implements Runnable {
    public final VoiceRecorder recorder;

    public AmplitudeMonitor(VoiceRecorder vr) {
        super();
        recorder = vr;
    }

    @Override
    public void run() {
        try {
            while (VoiceRecorder.isRecording(recorder)) {
                Message msg = new Message();
                // The 0–32767 peak is scaled to 0–30 with integer math, so 16384 gives
                // 491520/32767 = 15.
                msg.what = recorder.recorder.getMaxAmplitude() * 30 / 32767;
                VoiceRecorder.getHandler(recorder).sendMessage(msg);
                SystemClock.sleep(100);
            }
        } catch (Exception e) {
        }
    }
}
