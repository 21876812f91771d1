/*
 * Speech recognition callbacks for the recorder screen. A session starts by recording the current
 * record time and clearing the activity's buffer of phrases. Each result fragment with text is
 * appended to that buffer, and the last result joins them into one text note passed to addNoteItem
 * with the current record time. The tip text, its colour and the mic icon switch to the active
 * state at speech start and back at speech end or on error.
 */
package app.garvotor.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import app.core.util.TextCleaner;

import java.util.UUID;

/**
 * 语音识别结果回调
 */
public class VoiceRecognizerListener implements RecognizerListener {
    private final GarvoTorActivity activity;

    public VoiceRecognizerListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        GarvoTorActivity.setSpeechStartTime(activity,GarvoTorActivity.getRecordTime(activity));
        // 重置临时保存的语句
        GarvoTorActivity.getSpeechResults(activity).clear();
        // The tip, its colour and the pressed icon mark the active state; onEndOfSpeech and
        // onError restore all three.
        GarvoTorActivity.getVoiceTipView(activity).setText(activity.getString(R.string.recorder_voice_tip1));
        GarvoTorActivity.getVoiceTipView(activity).setTextColor(
                activity.getResources().getColor(R.color.color_dd4141));
        GarvoTorActivity.getVoiceButton(activity).setImageResource(R.drawable.ic_audio_record_press);
    }

    @Override
    public void onEndOfSpeech() {
        GarvoTorActivity.getVoiceTipView(activity).setText(activity.getString(R.string.recorder_voice_tip));
        GarvoTorActivity.getVoiceButton(activity).setImageResource(R.drawable.ic_audio_record);
        GarvoTorActivity.getVoiceTipView(activity).setTextColor(
                activity.getResources().getColor(R.color.color_4f4e4e));
    }

    @Override
    public void onError(SpeechError error) {
        // An error leaves the buffered phrases in place; the next onBeginOfSpeech clears them.
        Toast.makeText(activity, activity.getString(R.string.recorder_voice_tip2), Toast.LENGTH_LONG)
                .show();
        GarvoTorActivity.getVoiceTipView(activity).setText(activity.getString(R.string.recorder_voice_tip));
        GarvoTorActivity.getVoiceButton(activity).setImageResource(R.drawable.ic_audio_record);
        GarvoTorActivity.getVoiceTipView(activity).setTextColor(
                activity.getResources().getColor(R.color.color_4f4e4e));
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        if (null != results) {
            // TextCleaner turns the raw result string into text, and empty fragments are dropped
            // so they add nothing to the note.
            String text = TextCleaner.parseResult(results.getResultString());
            if (!TextUtils.isEmpty(text))
                GarvoTorActivity.getSpeechResults(activity).add(text);
            // Only the last result builds a note, so one session yields one note. For example,
            // fragments A and B give the recorder_voice_type text followed by AB.
            if (isLast) {
                StringBuffer sb = new StringBuffer();
                for (String val : GarvoTorActivity.getSpeechResults(activity)) {
                    sb.append(val);
                }
                VoiceNoteItem noteItem = new VoiceNoteItem();
                String id = UUID.randomUUID().toString();
                // The id is a random UUID with its hyphens removed, leaving 32 hex characters.
                noteItem.setId(id.replaceAll("-", ""));
                noteItem.setFileType(VoiceNoteItem.Type.TEXT);
                noteItem.setFileContent(activity.getString(R.string.recorder_voice_type)+sb.toString());
                // The item count is read before this note is added and passed as the last
                // argument.
                GarvoTorActivity.addNoteItem(activity, VoiceNoteItem.Type.DIVIDER, noteItem, GarvoTorActivity.getRecordTime(activity),false, GarvoTorActivity.getNoteItems(activity).size());
            }
        }
    }
}
