package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hears a video recorded for the recorder editor (the local broadcast VIDEO_RECORDED, extra path)
 * and hands its file to the screen's listener.
 */
public class RecorderVideoReceiver extends BroadcastReceiver {
    public static final String ACTION_VIDEO_RECORDED = "com.selnevio.garvotor.action.VIDEO_RECORDED";

    public interface OnVideoRecordedListener {
        void onVideoRecorded(String path);
    }

    /** The presenter's form of the same listener (VideoUploadListener). */
    public interface VideoListener extends OnVideoRecordedListener {
    }

    private final OnVideoRecordedListener listener;

    public RecorderVideoReceiver(OnVideoRecordedListener listener) {
        this.listener = listener;
    }

    public static RecorderVideoReceiver register(Context context, OnVideoRecordedListener listener) {
        RecorderVideoReceiver receiver = new RecorderVideoReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_VIDEO_RECORDED));
        return receiver;
    }

    /** A video was recorded into the file at path. */
    public static void send(Context context, String path) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_VIDEO_RECORDED).putExtra("path", path));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onVideoRecorded(intent.getStringExtra("path"));
    }
}
