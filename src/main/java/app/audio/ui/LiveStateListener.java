/*
 * Treats any live-state change as a refusal to record. Unless a record file exists, it releases
 * the manager instance, then reports false to the permission callback. With no callback, nothing
 * happens.
 */
package app.audio.ui;

import app.core.common.live.status.LiveStatusChecker;

public class LiveStateListener implements LiveStatusChecker.LiveStateCallback {
    public final AudioRecordManager panel;
    public final AudioRecordManager.OnPermissionResultListener callback;

    public LiveStateListener(AudioRecordManager panel, AudioRecordManager.OnPermissionResultListener callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onLiveStateChanged(boolean state) {
        if (callback != null) {
            if (!AudioRecordManager.hasRecordFile()) {
                AudioRecordManager.releaseInstance();
            }
            callback.onPermissionResult(false);
        }
    }
}
