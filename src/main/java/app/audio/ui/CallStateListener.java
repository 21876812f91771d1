/*
 * Pauses an active recording when the phone rings or a call is taken. A return to idle does
 * nothing, so the recording is not resumed here.
 */
package app.audio.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
    public final AudioRecordManager panel;

    public CallStateListener(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            // Ringing falls through to the off-hook case, so both pause the same way.
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                if (AudioRecordManager.getRecordStateOf(panel) == AudioRecordManager.STATE_RECORDING) {
                	panel.pauseRecording();    //当有来电,暂停录音
                }
            }
            break;
            default:
                break;
        }
    }
}
