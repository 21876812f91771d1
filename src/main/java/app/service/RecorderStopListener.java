/*
 * Stops the recorder service's recording whenever PhoneCallWatcher reports a ringing or answered
 * call.
 */
package app.service;

import app.listeners.PhoneCallWatcher;

import com.selnevio.garvotor.service.RecorderService;

/**
 * 当来电了执行的操作类
 */
public class RecorderStopListener implements PhoneCallWatcher.CallIdleListener {
    public final RecorderService service;

    public RecorderStopListener(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onIdle() {
        service.stopRecording();
    }
}
