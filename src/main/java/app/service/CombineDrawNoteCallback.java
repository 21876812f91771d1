/*
 * Download callback that runs before a draw note's audio is combined. onSuccess only sets the
 * service's downloaded flag. onFinished reads the flag: if it is set, firstPath is put at the head
 * of the audio list, the list is saved, and combining starts with drawFlag passed on. If it is not
 * set, the failure is only logged. onError sends a local error broadcast with the note id and
 * closes the recorder activity. The log tag is the same one CombineAudioCallback uses.
 */
package app.service;

import app.note.callback.NoteRepository;
import app.recorder.util.Navigator;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.service.CombineDrawNoteAudioService;

import app.recorder.core.log.file.impl.AppLogger;

import java.io.File;
import java.util.ArrayList;

public class CombineDrawNoteCallback implements Callback.ProgressCallback<File> {
    public final CombineDrawNoteAudioService service;
    public final String noteId;
    public final ArrayList list;
    public final String firstPath;
    public final String courseId;
    public final String tag;
    public final boolean drawFlag;

    public CombineDrawNoteCallback(CombineDrawNoteAudioService service, String noteId, ArrayList list, String firstPath, String courseId, String tag, boolean drawFlag) {
        this.service = service;
        this.noteId = noteId;
        this.list = list;
        this.firstPath = firstPath;
        this.courseId = courseId;
        this.tag = tag;
        this.drawFlag = drawFlag;
    }

    @Override
    public void onSuccess(File file) {
        // Only the flag is set here; onFinished, which also follows errors, decides what happens
        // next.
        CombineDrawNoteAudioService.setDownloaded(service, true);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        // Receivers registered locally for RecordBroadCastReceiver.errorAction get error code 1005
        // and the note id.
        intent.setAction(RecordBroadCastReceiver.errorAction);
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
        if (CombineDrawNoteAudioService.isDownloaded(service)) {
            AppLogger.info("CombineAudioService", "下载文件成功！", noteId);
            // Inserting at index 0 puts firstPath before every entry already in the list, and the
            // constructor's list is changed in place.
            list.add(0, firstPath);
            // The list is saved for noteId before startCombine is called with the same note id and
            // the drawFlag given at construction.
            new NoteRepository(service).updateAudioList(list, noteId);
            //这里调用合成的服务
            CombineDrawNoteAudioService.startCombine(service, courseId, noteId, tag, drawFlag);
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
