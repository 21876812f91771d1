/*
 * Records voice while the button is held. Pressing starts recording in GarvoTorActivity; releasing
 * restores the tip text, icon and text color, then stops recording.
 */
package app.garvotor.listener;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;

public class VoiceRecordTouchListener implements View.OnTouchListener {

    public final GarvoTorActivity activity;

    public VoiceRecordTouchListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //按底按钮录音
                GarvoTorActivity.startVoiceRecord(activity);
                break;
            case MotionEvent.ACTION_UP:
                GarvoTorActivity.getVoiceTipView(activity).setText(activity.getString(R.string.recorder_voice_tip));
                GarvoTorActivity.getVoiceIconView(activity).setImageResource(R.drawable.ic_audio_record);
                GarvoTorActivity.getVoiceTipView(activity).setTextColor(activity.getResources().getColor(R.color.color_4f4e4e));
                //释放按钮停止录音
                GarvoTorActivity.stopVoiceRecord(activity);
                break;
        }
        // Returning true consumes every event, including the down event, so the view keeps getting
        // the gesture through to the release; other actions have no effect.
        return true;
    }
}
