package com.selnevio.garvotor.service;

import android.content.Context;
import android.content.Intent;

import com.selnevio.core.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;

import app.note.callback.NoteRepository;
import app.service.CombineDrawNoteCallback;
import app.service.UploadWaitTask;

/**
 * The combine of a drawing note's recordings: each combine is a task of the note until it is
 * done; with drawFlag the note is uploaded once none of its tasks is left.
 */
public class CombineDrawNoteAudioService extends CombineAudioService {

    public static void start(Context context, String noteId, String url, String courseId, String tag, boolean drawFlag) {
        context.startService(new Intent(context, CombineDrawNoteAudioService.class).putExtra("noteId", noteId)
                .putExtra("url", url).putExtra("courseId", courseId).putExtra("tag", tag).putExtra("drawFlag", drawFlag));
    }

    @Override
    protected Callback.ProgressCallback<File> downloadCallback(Intent intent, String noteId, ArrayList<String> list, String firstPath) {
        return new CombineDrawNoteCallback(this, noteId, list, firstPath, intent.getStringExtra("courseId"),
                intent.getStringExtra("tag"), intent.getBooleanExtra("drawFlag", false));
    }

    @Override
    protected void combineLocal(Intent intent, String noteId) {
        startCombine(this, intent.getStringExtra("courseId"), noteId, intent.getStringExtra("tag"),
                intent.getBooleanExtra("drawFlag", false));
    }

    public static void startCombine(final CombineDrawNoteAudioService service, final String courseId, final String noteId,
                                    final String tag, final boolean drawFlag) {
        final NoteRepository repository = new NoteRepository(service);
        final String taskId = repository.addCombineTask(noteId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                combineNote(service, courseId, noteId, tag);
                repository.finishCombineTask(taskId);
                if (drawFlag) {
                    new UploadWaitTask(service, noteId).run();
                }
            }
        }).start();
    }
}
