package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.util.NetworkUtils2;
import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.note.callback.NoteRepository;
import app.service.UploadProgressCallback;
import app.service.UploadSaveCallback;
import app.service.WifiSyncTipRunnable;

/**
 * Uploads a voice note's recordings to the file server and then the note to the note server.
 * Started for one note id at a time, or for one file of a note (an editor's row), which is sent
 * to the file server alone; a note syncs on Wi-Fi only (else it says so and leaves the note
 * unsynced, statu 1). A file that fails leaves the note unsynced; once the server keeps the note,
 * the note takes the server's id and statu 2. With no note left uploading, the service stops.
 */
public class UploadService extends Service {
    static final String UPLOAD_URL = AppConstants.FILE_API_URL + "upload";
    static final String SAVE_URL = AppConstants.HYSJ_BASE_URL + "/app/note/save";

    /** Per note being uploaded: its files' addresses by item id, null until uploaded. */
    private final Map<String, Map<String, String>> uploads = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startUpload(Context context, String noteId) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("noteId", noteId);
        context.startService(intent);
    }

    /** Uploads one file of a note: the item's local file. */
    public static void startUpload(Context context, String noteId, String itemId, String path) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("noteId", noteId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("path", path);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String noteId = intent == null ? null : intent.getStringExtra("noteId");
        if (noteId != null && intent.hasExtra("itemId")) {
            // one file of the note, for its row: the note itself is not synced
            String path = intent.getStringExtra("path");
            HttpRequest request = new HttpRequest(UPLOAD_URL);
            request.addFile("file", new File(path));
            HttpClient.getInstance().enqueue(request, new UploadProgressCallback(this, intent.getStringExtra("itemId"), noteId, path));
            return START_NOT_STICKY;
        }
        if (noteId == null || uploads.containsKey(noteId)) {
            return START_NOT_STICKY;
        }
        NoteRepository repository = new NoteRepository(this);
        if (!NetworkUtils2.isWifi(this)) {
            mainHandler.post(new WifiSyncTipRunnable(this));
            repository.updateNoteStatus(noteId, 1);
            onUploadEnded(this);
            return START_NOT_STICKY;
        }
        Map<String, String> files = new HashMap<>();
        uploads.put(noteId, files);
        List<AudioTask> audios = repository.getAudioTasks(noteId);
        for (int i = 0; i < audios.size(); i++) {
            files.put("audio_" + i, null);
        }
        if (audios.isEmpty()) {
            save(this, noteId);
        }
        for (int i = 0; i < audios.size(); i++) {
            String path = audios.get(i).getLocalFilePath();
            HttpRequest request = new HttpRequest(UPLOAD_URL);
            request.addFile("file", new File(path));
            HttpClient.getInstance().enqueue(request, new UploadProgressCallback(this, "audio_" + i, noteId, path));
        }
        return START_NOT_STICKY;
    }

    /** A file is on the file server; with the last one the note goes to the note server. */
    public static void onFileUploaded(UploadService service, String noteId, String itemId, String url) {
        Map<String, String> files = service.uploads.get(noteId);
        if (files == null) {
            onUploadEnded(service);
            return;
        }
        files.put(itemId, url);
        if (!files.containsValue(null)) {
            save(service, noteId);
        }
    }

    public static void onFileUploadFailed(UploadService service, String noteId, String itemId, String localPath) {
        if (service.uploads.remove(noteId) != null) {
            new NoteRepository(service).updateNoteStatus(noteId, 1);
        }
        onUploadEnded(service);
    }

    /** A note's or a file's upload ended (kept, failed or not started off Wi-Fi): with no other note uploading, the service stops. */
    public static void onUploadEnded(UploadService service) {
        if (service.uploads.isEmpty()) {
            service.stopSelf();
        }
    }

    /** The note with its recordings' addresses (recordFileUrls) to the note server. */
    private static void save(UploadService service, String noteId) {
        NoteRepository repository = new NoteRepository(service);
        NoteInfo info = repository.getNote(noteId);
        Map<String, String> files = service.uploads.remove(noteId);
        if (info == null) {
            onUploadEnded(service);
            return;
        }
        StringBuilder urls = new StringBuilder();
        for (int i = 0; files != null && i < files.size(); i++) {
            urls.append(i == 0 ? "" : ",").append(files.get("audio_" + i));
        }
        HttpRequest request = new HttpRequest(SAVE_URL);
        request.addParameter("noteId", noteId);
        request.addParameter("title", info.getTitle());
        request.addParameter("noteType", info.getNoteType());
        request.addParameter("content", info.getContent() == null ? "" : info.getContent());
        request.addParameter("recordFileUrls", urls.toString());
        List<AudioTask> audios = repository.getAudioTasks(noteId);
        Date recordDate = audios.isEmpty() ? new Date() : recordDate(audios.get(0).getLocalFilePath());
        HttpClient.getInstance().enqueue(request, new UploadSaveCallback(service, info, noteId, recordDate));
    }

    /** A recording is named <noteId>_<yyyyMMddHHmmss>.m4a; its time, else now. */
    private static Date recordDate(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(name.substring(name.lastIndexOf('_') + 1, dot < 0 ? name.length() : dot));
        } catch (ParseException | RuntimeException e) {
            return new Date();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
