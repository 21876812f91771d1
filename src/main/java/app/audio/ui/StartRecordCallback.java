/*
 * When permission is granted, loads recordings with true. With record limit 1, it first posts a
 * RecordStopEvent on the default EventBus and removes the float view. A denial does nothing.
 */
package app.audio.ui;

import app.core.message.event.RecordStopEvent;

import org.greenrobot.eventbus.EventBus;

public class StartRecordCallback implements AudioRecordManager.OnPermissionResultListener {
    public final RecordButtonListener owner;

    public StartRecordCallback(RecordButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean state) {
        if (state) {
            if (AudioRecordManager.getRecordLimit() == 1) {
                EventBus.getDefault().post(new RecordStopEvent());
                owner.panel.removeFloatView();
                owner.panel.loadRecordings(true);
            } else {
                owner.panel.loadRecordings(true);
            }
        }
    }
}
