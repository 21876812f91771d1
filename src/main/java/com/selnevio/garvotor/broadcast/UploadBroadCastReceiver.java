package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The upload service's local broadcasts: a file uploaded (its address), its progress or failure,
 * and the note kept by the note server or not. Screens hear the ones they use.
 */
public class UploadBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_UPLOAD_SUCCESS = "com.selnevio.garvotor.action.UPLOAD_SUCCESS";
    public static final String ACTION_UPLOAD_FAILED = "com.selnevio.garvotor.action.UPLOAD_FAILED";
    public static final String ACTION_UPLOAD_PROGRESS = "com.selnevio.garvotor.action.UPLOAD_PROGRESS";
    public static final String ACTION_SAVE_SUCCESS = "com.selnevio.garvotor.action.SAVE_SUCCESS";
    public static final String ACTION_SAVE_FAILED = "com.selnevio.garvotor.action.SAVE_FAILED";

    public interface UploadCallback {
        default void onUploadFinished(String itemId, String url) {
        }

        default void onUploadProgress(String itemId, int percent) {
        }

        /** A file (its item id) or the note (its id) failed. */
        default void onUploadFailed(String id) {
        }

        default void onUploadSuccess(String result) {
        }
    }

    private final UploadCallback callback;

    public UploadBroadCastReceiver(UploadCallback callback) {
        this.callback = callback;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(ACTION_UPLOAD_SUCCESS);
        filter.addAction(ACTION_UPLOAD_FAILED);
        filter.addAction(ACTION_UPLOAD_PROGRESS);
        filter.addAction(ACTION_SAVE_SUCCESS);
        filter.addAction(ACTION_SAVE_FAILED);
        return filter;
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
            callback.onUploadSuccess(null);
        } else if (ACTION_SAVE_FAILED.equals(action)) {
            callback.onUploadFailed(intent.getStringExtra("noteId"));
        }
    }
}
