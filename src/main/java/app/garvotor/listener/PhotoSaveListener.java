/*
 * Takes a compressed image file, records it as an image entry in the recording note and queues it
 * for upload. onFileReady fills in an existing item when one was given with position -1. Otherwise
 * it builds a new IMAGE item and inserts it after the given position, or at the end of the note
 * list. The item is then stored as an upload task through the note DAO before UploadService starts
 * for the same note and item ids.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import media.compress.listener.FileSaveCallback;

public class PhotoSaveListener implements FileSaveCallback {

    public final boolean live;

    public final VoiceNoteItem noteItem;

    public final int position;

    public final GarvoTorActivity activity;

    /**
     * position is an index in the note list or -1, and live is copied onto a new item and chooses
     * how that item is inserted.
     */
    public PhotoSaveListener(GarvoTorActivity activity, VoiceNoteItem voiceNote, int position, boolean live) {
        this.activity = activity;
        this.noteItem = voiceNote;
        this.position = position;
        this.live = live;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFileReady(File imgfile) {
        GarvoTorActivity.onImageCompressed(activity);

        VoiceNoteItem item = noteItem;
        // 已有条目且位置为 -1 时直接更新该条目，否则新建图片条目
        if (item != null && position == -1) {
            item.setStatu(1);
            long length = imgfile.length();
            // The name is a yyyyMMddHHmmss timestamp followed by the activity's image count and
            // .png, so a count of 3 gives a name ending in "3.png"; the thumbnail path points at
            // the same file.
            String localFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + GarvoTorActivity.getImageCount(activity) + ".png";
            item.setFileName(localFileName);
            item.setLocalFileUrl(imgfile.getAbsolutePath());
            item.setLocalThumbFileUrl(imgfile.getAbsolutePath());
            item.setFileSize(length);

        } else {
            // Dashes are stripped from the random UUID, which leaves a 32-character hex id.
            String uid = UUID.randomUUID().toString().replaceAll("-", "");
            VoiceNoteItem note = new VoiceNoteItem();
            note.setId(uid);
            note.setStartTime(GarvoTorActivity.getRecordTime(activity));
            note.setEndTime(GarvoTorActivity.getRecordTime(activity));
            note.setLiveRecord(live);
            String localFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + GarvoTorActivity.getImageCount(activity) + ".png";
            long length = imgfile.length();
            note.setFileName(localFileName);
            note.setLocalFileUrl(imgfile.getAbsolutePath());
            note.setLocalThumbFileUrl(imgfile.getAbsolutePath());
            note.setFileSize(length);
            note.setFileType(VoiceNoteItem.Type.IMAGE);
            note.setStatu(1);
            if (position != -1) {
                // Live items are inserted with type DIVIDER and others with IMAGE; the flag is
                // true when live or when no images have been counted yet. A given position places
                // the new item right after it, at position + 1.
                GarvoTorActivity.insertVoiceItemPosition(activity, live ? VoiceNoteItem.Type.DIVIDER : VoiceNoteItem.Type.IMAGE, note, GarvoTorActivity.getRecordTime(activity), live || GarvoTorActivity.getImageCount(activity) <= 0, position + 1);
            } else {
                // With position -1 the item goes at the end, at an index equal to the list size.
                GarvoTorActivity.insertVoiceItemPosition(activity, live ? VoiceNoteItem.Type.DIVIDER : VoiceNoteItem.Type.IMAGE, note, GarvoTorActivity.getRecordTime(activity), live || GarvoTorActivity.getImageCount(activity) <= 0, GarvoTorActivity.getNoteItems(activity).size());
            }
            item = note;
        }

        if (item != null) {
            // The upload task is stored for this note and item before UploadService is started
            // with the same ids and file path.
            GarvoTorActivity.getNoteDao(activity).addUploadTask(GarvoTorActivity.getNoteId(activity), item.getId(), item.getLocalFileUrl(), false, false, 0);

            UploadService.startUpload(activity, GarvoTorActivity.getNoteId(activity), item.getId(), imgfile.getAbsolutePath());
        }

    }

    @Override
    public void onError(Throwable e) {

    }
}
