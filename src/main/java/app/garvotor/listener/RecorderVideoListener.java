/*
 * Turns a finished video recording into a note item and starts its upload. It adds the file to the
 * album if the setting allows, resumes the recorder if a preview paused it, and builds a VIDEO
 * item stamped with the current record time. The item is inserted at the end of the note list with
 * a DIVIDER type, then registered as an upload task with the sync manager, and UploadService is
 * started.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.RecorderVideoReceiver;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import app.core.util.ImageUtils;

public class RecorderVideoListener implements RecorderVideoReceiver.OnVideoRecordedListener {
    public final GarvoTorActivity activity;

    public RecorderVideoListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoRecorded(String filePath) {
        // The album copy is made by default when album_setting has never been stored.
        if (GarvoTorActivity.getSettings(activity).getBoolean("album_setting", true)) {
            // 保存至相册
            ImageUtils.addToAlbum(activity, filePath);
        }
        if (GarvoTorActivity.isPausedForPreview(activity)) {
            if (activity.recorderBinder != null) {
                activity.recorderBinder.getService().resume();
            }
        }
        // A random UUID with its dashes removed gives a 32-character hex id, used both for the
        // item and for the UploadService call.
        String resId = UUID.randomUUID().toString().replaceAll("-", "");
        VoiceNoteItem item = new VoiceNoteItem();
        item.setId(resId);
        item.setStartTime(GarvoTorActivity.getRecordTime(activity));
        item.setEndTime(GarvoTorActivity.getRecordTime(activity));
        item.setLiveRecord(true);
        item.setStatu(1);
        // The name is the current time as 14 digits in the form yyyyMMddHHmmss, followed by
        // ".mp4".
        item.setFileName(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
        item.setLocalFileUrl(filePath);
        File file = new File(filePath);
        // The file size stays unset if the file does not exist.
        if (file.exists()) {
            item.setFileSize(file.length());
        }
        item.setFileType(VoiceNoteItem.Type.VIDEO);
        GarvoTorActivity.insertNoteItem(activity, VoiceNoteItem.Type.DIVIDER, item, GarvoTorActivity.getRecordTime(activity), true, GarvoTorActivity.getNoteItems(activity).size());
        GarvoTorActivity.getNoteSyncManager(activity).addUploadTask(GarvoTorActivity.getNoteId(activity), item.getId(), item.getLocalFileUrl(), false, false, 0);
        //上传
        UploadService.startUpload(activity, GarvoTorActivity.getNoteId(activity), resId, filePath);
    }
}
