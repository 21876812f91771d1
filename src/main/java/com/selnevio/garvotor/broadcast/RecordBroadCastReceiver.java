package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The recorder services' local broadcasts: a note's recordings joined into one (noteId, filePath,
 * courseId, tag) or an error (errorCode, noteId; 1005: the recording kept by the server could not
 * be downloaded).
 */
public class RecordBroadCastReceiver extends BroadcastReceiver {
    public static final String errorAction = "com.selnevio.garvotor.action.RECORD_ERROR";
    public static final String combineAction = "com.selnevio.garvotor.action.RECORD_COMBINED";

    public interface RecordListener {
        void onCombined(String noteId, String filePath, String courseId, String tag);

        void onError(String errorCode, String noteId);
    }

    private final RecordListener listener;

    public RecordBroadCastReceiver(RecordListener listener) {
        this.listener = listener;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(errorAction);
        filter.addAction(combineAction);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (combineAction.equals(intent.getAction())) {
            listener.onCombined(intent.getStringExtra("noteId"), intent.getStringExtra("filePath"),
                    intent.getStringExtra("courseId"), intent.getStringExtra("tag"));
        } else {
            listener.onError(intent.getStringExtra("errorCode"), intent.getStringExtra("noteId"));
        }
    }
}
