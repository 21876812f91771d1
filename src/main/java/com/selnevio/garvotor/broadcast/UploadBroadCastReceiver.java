package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hears the upload service's local broadcasts for a screen: a note's file uploaded (itemId, url),
 * its progress (itemId, percent) or failure (itemId), the note saved on the server or not
 * (noteId).
 */
public class UploadBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_UPLOAD_SUCCESS = "com.selnevio.garvotor.action.UPLOAD_SUCCESS";
    public static final String ACTION_UPLOAD_PROGRESS = "com.selnevio.garvotor.action.UPLOAD_PROGRESS";
    public static final String ACTION_UPLOAD_FAILED = "com.selnevio.garvotor.action.UPLOAD_FAILED";
    public static final String ACTION_SAVE_SUCCESS = "com.selnevio.garvotor.action.SAVE_SUCCESS";
    public static final String ACTION_SAVE_FAILED = "com.selnevio.garvotor.action.SAVE_FAILED";

    /** A screen takes the events it shows. */
    public interface UploadCallback {
        /** The note saved on the server. */
        default void onUploadSuccess(String result) {
        }

        /** A file's upload (its item id) or the note's save (its note id) failed. */
        default void onUploadFailed(String id) {
        }

        default void onUploadFinished(String itemId, String fileUrl) {
        }

        default void onUploadProgress(String itemId, int percent) {
        }
    }

    private final UploadCallback callback;

    public UploadBroadCastReceiver(UploadCallback callback) {
        this.callback = callback;
    }

    /** Starts hearing the upload service for the callback; unregister the receiver returned. */
    public static UploadBroadCastReceiver register(Context context, UploadCallback callback) {
        UploadBroadCastReceiver receiver = new UploadBroadCastReceiver(callback);
        IntentFilter filter = new IntentFilter(ACTION_UPLOAD_SUCCESS);
        filter.addAction(ACTION_UPLOAD_PROGRESS);
        filter.addAction(ACTION_UPLOAD_FAILED);
        filter.addAction(ACTION_SAVE_SUCCESS);
        filter.addAction(ACTION_SAVE_FAILED);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_UPLOAD_SUCCESS.equals(action)) {
            callback.onUploadFinished(intent.getStringExtra("itemId"), intent.getStringExtra("url"));
        } else if (ACTION_UPLOAD_PROGRESS.equals(action)) {
            callback.onUploadProgress(intent.getStringExtra("itemId"), intent.getIntExtra("percent", 0));
        } else if (ACTION_UPLOAD_FAILED.equals(action)) {
            callback.onUploadFailed(intent.getStringExtra("itemId"));
        } else if (ACTION_SAVE_SUCCESS.equals(action)) {
            callback.onUploadSuccess(intent.getStringExtra("noteId"));
        } else if (ACTION_SAVE_FAILED.equals(action)) {
            callback.onUploadFailed(intent.getStringExtra("noteId"));
        }
    }
}
