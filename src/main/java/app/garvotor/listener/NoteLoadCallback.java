/*
 * Result callback that loads a note into the recorder activity, then starts and binds
 * RecorderService through a new RecorderServiceConnection built from the note's recording. From
 * the note content JSON it derives a duration from recordTime, a local path in the audio directory
 * named from the note id and last edit time, and the remote recordFileUrl. A null note, or one
 * with no content whose id does not start with voice_, shows a loading error and closes the
 * activity. On error only the loading dialog is closed.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;

import app.base.json.JsonUtils;
import app.recorder.media.AudioStorage;
import app.core.util.TimeUtils;
import app.listeners.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteLoadCallback implements ResultCallback<NoteInfo> {
    private final RecorderRestoreTask holder;

    public NoteLoadCallback(RecorderRestoreTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        Log.i("GarvoTorActivity", JsonUtils.toJSONString(noteInfo));
        try {
            // A note without a recording hands these defaults to the connection: zero duration and
            // null paths.
            long miniSecond = 0;
            String recordUrl = null;
            if (noteInfo != null) {
                GarvoTorActivity.setNoteInfo(holder.activity, noteInfo);
                String content = noteInfo.getContent();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = JsonUtils.parseObject(content);
                    String recordFileUrl = jsonObject.getString("recordFileUrl");
                    if(TextUtils.isEmpty(recordFileUrl)){
                        // A note whose content has no recordFileUrl still gets the service, with
                        // duration 0 and both paths null.
                        holder.activity.serviceConnection = holder.activity.new RecorderServiceConnection(false, miniSecond, recordUrl, recordUrl, true);
                        // startService comes first so the service keeps running after the activity
                        // unbinds; bindService with BIND_AUTO_CREATE then connects to it.
                        holder.activity.startService(new Intent(holder.activity, RecorderService.class));
                        holder.activity.bindService(new Intent(holder.activity,
                                        RecorderService.class), holder.activity.serviceConnection,
                                holder.activity.BIND_AUTO_CREATE);
                        return;
                    }
                    String nodeId = noteInfo.getNoteId();
                    // The last edit time names the local file: updateTime when present, otherwise
                    // createTime.
                    String eTime = noteInfo.getCreateTime();
                    if (!TextUtils.isEmpty(noteInfo.getUpdateTime())) {
                        eTime = noteInfo.getUpdateTime();
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat stampFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    // The time is reformatted from yyyy-MM-dd HH:mm:ss to the fourteen digits of
                    // yyyyMMddHHmmss, giving a path of the audio directory plus
                    // noteId_yyyyMMddHHmmss.m4a. If parsing fails, the catch below ends the load.
                    Date day = dateFormat.parse(eTime);
                    String itemTime = stampFormat.format(day);
                    recordUrl = AudioStorage.getAudioDir() + nodeId + "_" + itemTime + ".m4a";
                    long recordTime = 0;
                    if(jsonObject.containsKey("recordTime")){
                        recordTime = jsonObject.getLong("recordTime");
                    }
                    // recordTime is in seconds. For example, 90 gives 90000 ms, which feeds both
                    // the time display and the connection.
                    miniSecond = recordTime * 1000;
                    GarvoTorActivity.setRecordTime(holder.activity, TimeUtils.formatTime(miniSecond));
                    GarvoTorActivity.getRecordTimeView(holder.activity).setText(GarvoTorActivity.getRecordTime(holder.activity));
                    String remoteurl = jsonObject.getString("recordFileUrl");
                    // For status 1 or 0, a recordFileUrl that does not start with http (any case)
                    // replaces the derived local path. An http or https URL keeps the derived
                    // path, and so does any other status.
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
                    // The connection gets the chosen local path and the remote URL as separate
                    // arguments.
                    holder.activity.serviceConnection = holder.activity.new RecorderServiceConnection(false, miniSecond, recordUrl, remoteurl, true);
                    holder.activity.startService(new Intent(holder.activity, RecorderService.class));
                    holder.activity.bindService(new Intent(holder.activity,
                                    RecorderService.class), holder.activity.serviceConnection,
                            holder.activity.BIND_AUTO_CREATE);
                } else {
                    // A note with empty content still opens when its id starts with voice_, with
                    // the zero defaults. Any other id counts as a load failure.
                    if(noteInfo.getNoteId().startsWith("voice_")){
                        holder.activity.serviceConnection = holder.activity.new RecorderServiceConnection(false, miniSecond, recordUrl, recordUrl, true);
                        holder.activity.startService(new Intent(holder.activity, RecorderService.class));
                        holder.activity.bindService(new Intent(holder.activity,
                                        RecorderService.class), holder.activity.serviceConnection,
                                holder.activity.BIND_AUTO_CREATE);
                    }else{
                        Toast.makeText(holder.activity,
                                holder.activity.getString(R.string.recorder_loading_error), Toast.LENGTH_SHORT)
                                .show();
                        holder.activity.finish();
                    }
                }
            } else {
                Toast.makeText(holder.activity,
                        holder.activity.getString(R.string.recorder_loading_error), Toast.LENGTH_SHORT)
                        .show();
                holder.activity.finish();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        // Only the loading dialog is closed; the activity stays open.
        if (GarvoTorActivity.getLoadingDialog(holder.activity) != null)
            GarvoTorActivity.getLoadingDialog(holder.activity).dismiss();
    }
}
