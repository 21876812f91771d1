/*
 * Result callback that stores a fetched note on the recorder activity and shows its recording
 * length. The note's content is read as JSON. When it names a recordFileUrl, recordTime in seconds
 * is formatted into the activity's record time and shown in its time view, and the remote URL is
 * saved on the activity. On error it only closes the loading dialog.
 */
package app.garvotor.listener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.base.json.JsonUtils;
import app.recorder.media.AudioStorage;
import app.core.util.TimeUtils;
import app.listeners.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteFileUrlCallback implements ResultCallback<NoteInfo> {
    private final RecorderRestoreTask holder;

    public NoteFileUrlCallback(RecorderRestoreTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        if (noteInfo != null) {
            GarvoTorActivity.setNoteInfo(holder.activity, noteInfo);
            String content = noteInfo.getContent();
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = JsonUtils.parseObject(content);
                String recordFileUrl = jsonObject.getString("recordFileUrl");
                // With no recordFileUrl the note is still stored, but nothing about a recording is
                // set.
                if(TextUtils.isEmpty(recordFileUrl)){
                    return;
                }
                // A create or update time that is not in yyyy-MM-dd HH:mm:ss form makes parse
                // throw. The record time and remote URL below are then left unset.
                try {
                    String nodeId = noteInfo.getNoteId();
                    String eTime = noteInfo.getCreateTime();
                    if (!TextUtils.isEmpty(noteInfo.getUpdateTime())) {
                        eTime = noteInfo.getUpdateTime();
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat stampFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    Date day = dateFormat.parse(eTime);
                    String itemTime = stampFormat.format(day);
                    String recordUrl = AudioStorage.getAudioDir() + nodeId + "_" + itemTime + ".m4a";
                    long recordTime = 0;
                    // recordTime is in seconds and defaults to 0. For example, 75 becomes 75000 ms
                    // before formatting.
                    if (jsonObject.containsKey("recordTime")) {
                        recordTime = jsonObject.getLong("recordTime");
                    }
                    long miniSecond = recordTime * 1000;
                    GarvoTorActivity.setRecordTime(holder.activity, TimeUtils.formatTime(miniSecond));
                    // The view shows the value just stored on the activity, read back through its
                    // getter.
                    GarvoTorActivity.getRecordTimeView(holder.activity).setText(GarvoTorActivity.getRecordTime(holder.activity));
                    String remoteurl = jsonObject.getString("recordFileUrl");
                    if(noteInfo.getStatu()==1){
                        if(remoteurl!=null&&!remoteurl.toLowerCase().startsWith("http")){
                            recordUrl = remoteurl;
                        }
                    }else if(noteInfo.getStatu()==0){
                        if(remoteurl!=null&&!remoteurl.toLowerCase().startsWith("http")){
                            recordUrl = remoteurl;
                        }
                    }
                    GarvoTorActivity.setRemoteRecordUrl(holder.activity, remoteurl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Only the loading dialog is closed; the error message is not shown.
        if (GarvoTorActivity.getLoadingDialog(holder.activity) != null)
            GarvoTorActivity.getLoadingDialog(holder.activity).dismiss();
    }
}
