package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Uploads a voice note's files and data to the note server. Started for one note id at a time.
 */
public class UploadService extends Service {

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
    public IBinder onBind(Intent intent) {
        return null;
    }
}
