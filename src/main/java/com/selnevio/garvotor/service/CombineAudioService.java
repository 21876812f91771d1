package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.entity.AudioTask;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.common.net.HttpClient;
import app.note.callback.NoteRepository;
import app.recorder.core.log.file.impl.AppLogger;
import app.recorder.media.AudioStorage;
import app.service.CombineAudioCallback;

/**
 * Joins a note's recordings into one: the recording the server keeps (extra url) is downloaded
 * first and goes before the device's ones; all are then joined in order (the platform's
 * MediaExtractor and MediaMuxer) into <audio>/<noteId>_<yyyyMMddHHmmss>.m4a, which becomes the
 * note's one recording, and {@link RecordBroadCastReceiver#combineAction} tells of it. Extras:
 * noteId, url, courseId, tag.
 */
public class CombineAudioService extends Service {
    private volatile boolean downloaded;

    public static void start(Context context, String noteId, String url, String courseId, String tag) {
        context.startService(new Intent(context, CombineAudioService.class).putExtra("noteId", noteId)
                .putExtra("url", url).putExtra("courseId", courseId).putExtra("tag", tag));
    }

    public static void setDownloaded(CombineAudioService service, boolean value) {
        service.downloaded = value;
    }

    public static boolean isDownloaded(CombineAudioService service) {
        return service.downloaded;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra("noteId") == null) {
            return START_NOT_STICKY;
        }
        String noteId = intent.getStringExtra("noteId");
        if (android.text.TextUtils.isEmpty(intent.getStringExtra("url"))) {
            // no recording kept by the server: the device's ones are joined as they are
            combineLocal(intent, noteId);
            return START_NOT_STICKY;
        }
        ArrayList<String> list = new ArrayList<>();
        for (AudioTask task : new NoteRepository(this).getAudioTasks(noteId)) {
            list.add(task.getLocalFilePath());
        }
        String firstPath = AudioStorage.getFilePath(noteId + "_first.m4a");
        downloaded = false;
        HttpClient.getInstance().download(intent.getStringExtra("url"), new File(firstPath),
                downloadCallback(intent, noteId, list, firstPath));
        return START_NOT_STICKY;
    }

    protected Callback.ProgressCallback<File> downloadCallback(Intent intent, String noteId, ArrayList<String> list, String firstPath) {
        return new CombineAudioCallback(this, noteId, list, firstPath, intent.getStringExtra("courseId"), intent.getStringExtra("tag"));
    }

    /** Joins the device's recordings of the note, with nothing to fetch first. */
    protected void combineLocal(Intent intent, String noteId) {
        startCombine(this, intent.getStringExtra("courseId"), noteId, intent.getStringExtra("tag"));
    }

    public static void startCombine(final CombineAudioService service, final String courseId, final String noteId, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                combineNote(service, courseId, noteId, tag);
                service.stopSelf();
            }
        }).start();
    }

    /** Joins the note's recordings; the joined file, or null when they could not be joined. */
    static String combineNote(Context context, String courseId, String noteId, String tag) {
        NoteRepository repository = new NoteRepository(context);
        List<String> paths = new ArrayList<>();
        for (AudioTask task : repository.getAudioTasks(noteId)) {
            paths.add(task.getLocalFilePath());
        }
        String out = AudioStorage.getAudioDir() + noteId + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a";
        try {
            combine(paths, out);
        } catch (IOException | RuntimeException e) {
            AppLogger.error("CombineAudioService", "合成失败：" + e, noteId);
            return null;
        }
        repository.updateAudioList(Collections.singletonList(out), noteId);
        AppLogger.info("CombineAudioService", "合成成功：" + out, noteId);
        Intent done = new Intent(RecordBroadCastReceiver.combineAction).putExtra("noteId", noteId)
                .putExtra("filePath", out).putExtra("courseId", courseId).putExtra("tag", tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(done);
        return out;
    }

    /** The first track of each file, one after the other, into an MPEG-4 file. */
    static void combine(List<String> paths, String out) throws IOException {
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        long offsetUs = 0;
        try {
            for (String path : paths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    extractor.selectTrack(0);
                    if (track < 0) {
                        track = muxer.addTrack(extractor.getTrackFormat(0));
                        muxer.start();
                    }
                    long lastUs = 0;
                    for (int size; (size = extractor.readSampleData(buffer, 0)) >= 0; extractor.advance()) {
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(track, buffer, info);
                        // the next sample is read from the buffer's start again
                        buffer.clear();
                    }
                    offsetUs += lastUs + 1;
                } finally {
                    extractor.release();
                }
            }
            if (track >= 0) {
                muxer.stop();
            } else {
                throw new IOException("no recording to join");
            }
        } finally {
            muxer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
