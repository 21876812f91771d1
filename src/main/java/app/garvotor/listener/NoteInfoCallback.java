/*
 * Receives a loaded note for GarvoTorActivity and sets the screen up from it. It dismisses the
 * loading dialog and works out which local audio file belongs to the note. When the note, its
 * content or that file is missing, it closes the screen with a toast. Otherwise it writes the
 * record URL, title and duration text into the activity, binds the recorder service with that
 * file, and fills the note item list from the content JSON. An error only dismisses the dialog.
 */
package app.garvotor.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.base.json.JsonUtils;
import app.listeners.ResultCallback;
import app.recorder.media.AudioStorage;
import app.core.util.TimeUtils;

public class NoteInfoCallback implements ResultCallback<NoteInfo> {
    public final GarvoTorActivity activity;

    public NoteInfoCallback(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        // The dialog is dismissed first, so every early finish below leaves no dialog showing.
        if (GarvoTorActivity.getLoadingDialog(activity) != null) {
            GarvoTorActivity.getLoadingDialog(activity).dismiss();
        }
        try {
            if (noteInfo != null) {
                GarvoTorActivity.setNoteInfo(activity, noteInfo);
                String content = noteInfo.getContent();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = JsonUtils.parseObject(content);
                    String uuid = noteInfo.getNoteId();
                    String sdDate = TextUtils.isEmpty(noteInfo.getUpdateTime())
                            ? noteInfo.getCreateTime() : noteInfo.getUpdateTime();
                    // The yyyy-MM-dd HH:mm:ss string is reformatted as a fourteen-digit
                    // yyyyMMddHHmmss stamp, so the default path is the audio directory plus the
                    // note id, an underscore, the stamp and .m4a. A string that does not match the
                    // first pattern throws ParseException, which skips everything below, including
                    // the finish calls.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(sdDate);
                    sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    sdDate = sdf.format(date);
                    String filePath = AudioStorage.getAudioDir() + uuid + "_" + sdDate + ".m4a";
                    long baseTime = 0;
                    if (jsonObject.containsKey("recordTime")) {
                        baseTime = jsonObject.getLong("recordTime");
                    }
                    // recordTime is treated as seconds and scaled to milliseconds, for example 95
                    // becomes 95000; when the key is absent the value stays 0.
                    baseTime = baseTime * 1000;
                    long mediaTime = 0;
                    // A positive mediaTime extra from the launching intent overrides the JSON
                    // duration; a zero or missing extra falls back to baseTime.
                    if (activity.getIntent().getLongExtra("mediaTime", 0) > 0) {
                        mediaTime = activity.getIntent().getLongExtra("mediaTime", 0);
                    } else {
                        mediaTime = baseTime;
                    }
                    String noteFileUrl = jsonObject.getString("recordFileUrl");
                    // a local (non-http) record file path replaces the default file path
                    if (noteInfo.getStatu() == 1) {
                        if (noteFileUrl != null && !noteFileUrl.toLowerCase().startsWith("http")) {
                            filePath = noteFileUrl;
                        }
                    } else if (noteInfo.getStatu() == 0) {
                        if (noteFileUrl != null && !noteFileUrl.toLowerCase().startsWith("http")) {
                            filePath = noteFileUrl;
                        }
                    }
                    // The existence check uses whichever path was chosen, so a missing local file
                    // closes the screen before the service is touched.
                    File mFile = new File(filePath);
                    if (!mFile.exists()) {
                        Toast.makeText(activity, activity.getString(R.string.recorder_audio_not_exist),
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    // 录音文件不存在的话什么做不了
                    if (TextUtils.isEmpty(noteFileUrl)) {
                        Toast.makeText(activity, activity.getString(R.string.recorder_audio_not_exist),
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    GarvoTorActivity.setRecordFileUrl(activity, noteFileUrl);
                    GarvoTorActivity.setNoteTitle(activity, noteInfo.getTitle());
                    GarvoTorActivity.setDurationText(activity, TimeUtils.formatTime(mediaTime));
                    GarvoTorActivity.getDurationView(activity).setText(GarvoTorActivity.getDurationText(activity));
                    // Starting the service before binding keeps it running beyond this binding
                    // alone; the connection carries the chosen path, URL and duration.
                    activity.serviceConnection = activity.new RecorderServiceConnection(false, mediaTime, filePath, noteFileUrl, false);
                    activity.startService(new Intent(activity, RecorderService.class));
                    activity.bindService(new Intent(activity, RecorderService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    // A title item with a new 32-character dash-free UUID is appended to whatever
                    // the list already holds, ahead of the items parsed from noteObjects.
                    VoiceNoteItem titleItem = new VoiceNoteItem();
                    titleItem.setFileType(VoiceNoteItem.Type.TITLE);
                    titleItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    titleItem.setFileContent(GarvoTorActivity.getTitleContent(activity));
                    titleItem.setNoteInfo(noteInfo);

                    GarvoTorActivity.getNoteItems(activity).add(titleItem);
                    JSONArray noteObjects = jsonObject.getJSONArray("noteObjects");
                    // A missing or empty noteObjects array leaves the title as the only item
                    // added.
                    if (noteObjects != null && noteObjects.size() > 0) {
                        List<VoiceNoteItem> items = JsonUtils.parseArray(noteObjects.toJSONString(), VoiceNoteItem.class);
                        GarvoTorActivity.getNoteItems(activity).addAll(items);
                    }
                    GarvoTorActivity.onNoteItemsLoaded(activity);
                    GarvoTorActivity.getNoteAdapter(activity).notifyDataSetChanged();
                    GarvoTorActivity.updateNoteViews(activity);

                    if (GarvoTorActivity.getLoadingDialog(activity) != null) {
                        GarvoTorActivity.getLoadingDialog(activity).dismiss();
                    }

                } else {// 提示加载失败
                    Toast.makeText(activity, activity.getString(R.string.recorder_loading_error),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {// 提示加载失败
                Toast.makeText(activity, activity.getString(R.string.recorder_loading_error),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        if (GarvoTorActivity.getLoadingDialog(activity) != null) {
            GarvoTorActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
