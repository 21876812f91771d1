/*
 * Routes a tap on the record button by the panel's state and record limit. A paused panel starts
 * recording after the permission check, unless live streaming is running. Limit 1 removes the
 * float view and ends the recording, and limit 2 only reports that recording is unavailable. In
 * other cases the float view is removed, the recording is paused if marked finished, and the
 * callback is told of the click.
 */
package app.audio.ui;

import app.core.common.live.LiveManager;
import app.base.util.ToastUtils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecordButtonListener implements View.OnClickListener {
    public final AudioRecordManager panel;

    public RecordButtonListener(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AudioRecordManager.getRecordStateOf(panel) == AudioRecordManager.STATE_PAUSE) {
            if (LiveManager.getInstance().isLiving()) {
                ToastUtils.show(panel.appContext, "正在直播请稍后再试");
                // Exit is called before the early return so every enter call is paired with an
                // exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            panel.requestPermissionAndRecord(null, true, new StartRecordCallback(this));
        } else if (AudioRecordManager.getRecordLimit() == 1) {
            panel.removeFloatView();
            panel.endRecord();
        } else if (AudioRecordManager.getRecordLimit() == 2) {
                if (AudioRecordManager.getCallbackOf(panel) != null) {
                    AudioRecordManager.getCallbackOf(panel).onRecordUnavailable();
                }
        }else {
            panel.removeFloatView();
            if (AudioRecordManager.isRecordFinishedOf(panel)) {
                panel.pauseRecording();
            }
            if (AudioRecordManager.getCallbackOf(panel) != null) {
                AudioRecordManager.getCallbackOf(panel).onRecordViewClicked();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
