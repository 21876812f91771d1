/*
 * Download callback that runs before a note's audio is combined. onSuccess only sets the service's
 * downloaded flag. onFinished reads the flag: if it is set, firstPath is put at the head of the
 * audio list, the list is saved for the note, and combining starts. If it is not set, the failure
 * is only logged. onError sends a local error broadcast with the note id, then closes the recorder
 * activity.
 */
package app.service;

import app.note.callback.NoteRepository;
import app.recorder.util.Navigator;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.service.CombineAudioService;

import app.recorder.core.log.file.impl.AppLogger;

import java.io.File;
import java.util.ArrayList;

public class CombineAudioCallback implements Callback.ProgressCallback<File> {
    public final CombineAudioService service;
    public final String noteId;
    public final ArrayList list;
    public final String firstPath;
    public final String courseId;
    public final String tag;

    public CombineAudioCallback(CombineAudioService service, String noteId, ArrayList list, String firstPath, String courseId, String tag) {
        this.service = service;
        this.noteId = noteId;
        this.list = list;
        this.firstPath = firstPath;
        this.courseId = courseId;
        this.tag = tag;
    }

    @Override
    public void onSuccess(File file) {
        // Only the flag is set here; the follow-up work waits for onFinished, which is also called
        // after errors.
        CombineAudioService.setDownloaded(service, true);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        intent.setAction(RecordBroadCastReceiver.errorAction);
        // Receivers registered locally for RecordBroadCastReceiver.errorAction get this error code
        // and the note id.
        intent.putExtra("errorCode", "1005");
        intent.putExtra("noteId", noteId);
        localBroadcastManager.sendBroadcast(intent);
        Navigator.getInstance().finishActivity(service, GarvoTorActivity.ACTIVITY_TAG);
        AppLogger.error("CombineAudioService", "下载文件错误！", noteId);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        if (CombineAudioService.isDownloaded(service)) {
            AppLogger.info("CombineAudioService", "下载文件成功！", noteId);
            // Inserting at index 0 puts firstPath before every entry already in the list. The list
            // passed to the constructor is changed in place.
            list.add(0, firstPath);
            // The updated list is saved for noteId before the combine service is started for that
            // same note.
            new NoteRepository(service).updateAudioList(list, noteId);
            //这里调用合成的服务
            CombineAudioService.startCombine(service, courseId, noteId, tag);
        } else {
            // Reached when the download ended without onSuccess having set the flag.
            AppLogger.error("CombineAudioService", "下载文件失败！", noteId);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }
}
