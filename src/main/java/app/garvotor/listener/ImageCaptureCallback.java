/*
 * Turns a newly saved camera image into a note item for the editor screen. When the file is ready
 * it bumps the editor's image counter and builds an image item stamped at the current record time.
 * It then optionally adds the file to the system album, inserts the item at the end of the
 * editor's list, records an upload task and starts the upload.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;

import app.core.util.ImageUtils;
import media.compress.listener.FileSaveCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 图片保存回调
 */
public class ImageCaptureCallback implements FileSaveCallback {

    public final GarvoTorActivity editorActivity;

    /**
     * True when the image is taken during live recording; the inserted entry then becomes a
     * divider and its flag argument is forced to true.
     */
    public final boolean liveRecord;

    public ImageCaptureCallback(GarvoTorActivity editorActivity, boolean liveRecord) {
        this.editorActivity = editorActivity;
        this.liveRecord = liveRecord;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFileReady(File file) {
        // Incremented before the file name is built, so the name carries the new index.
        GarvoTorActivity.increaseImageIndex(editorActivity);

        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        VoiceNoteItem voiceNoteItem = new VoiceNoteItem();
        voiceNoteItem.setId(uuid);
        voiceNoteItem.setStartTime(GarvoTorActivity.getRecordTime(editorActivity));
        voiceNoteItem.setEndTime(GarvoTorActivity.getRecordTime(editorActivity));
        voiceNoteItem.setLiveRecord(liveRecord);
        // The name is a yyyyMMddHHmmss timestamp, then the index, then .png; an index of 3 gives
        // fourteen digits followed by 3.png.
        voiceNoteItem.setFileName(new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + GarvoTorActivity.getImageIndex(editorActivity) +
                ".png");

        //添加到系统图库
        if (GarvoTorActivity.getSettings(editorActivity).getBoolean("album_setting", true)) {
            ImageUtils.addToAlbum(editorActivity, file.getAbsolutePath());
        }

        voiceNoteItem.setLocalFileUrl(file.getAbsolutePath());
        voiceNoteItem.setLocalThumbFileUrl(file.getAbsolutePath());
        voiceNoteItem.setFileSize(file.length());
        voiceNoteItem.setFileType(VoiceNoteItem.Type.IMAGE);
        voiceNoteItem.setStatu(1);

        GarvoTorActivity.addNoteItem(editorActivity, liveRecord ? VoiceNoteItem.Type.DIVIDER : VoiceNoteItem.Type.IMAGE, voiceNoteItem, GarvoTorActivity.getRecordTime(editorActivity), liveRecord ? true : GarvoTorActivity.getImageIndex(editorActivity) <= 0, GarvoTorActivity.getNoteItems(editorActivity).size());
        // The upload task is stored before the upload starts, keyed by the note id and the item's
        // uuid.
        GarvoTorActivity.getNoteDao(editorActivity).addUploadTask(GarvoTorActivity.getNoteId(editorActivity), voiceNoteItem.getId(), voiceNoteItem.getLocalFileUrl(), false, false, 0);

        UploadService.startUpload(editorActivity, GarvoTorActivity.getNoteId(editorActivity), uuid, file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable throwable) {

    }

}
