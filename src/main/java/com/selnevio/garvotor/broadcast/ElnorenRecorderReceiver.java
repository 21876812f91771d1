package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.service.RecorderService;

/**
 * The voice-note module's entry, which the web page's recorder bridge and the class check tell
 * (actions com.elnoren.lubo.*; extras classId, personId): open or add a recorder for the class
 * (the running recording's editor if one records), view the voice notes, stop the recorder
 * service (and its recording).
 */
public class ElnorenRecorderReceiver extends BroadcastReceiver {
    public static final String ACTION_OPEN = "com.elnoren.lubo.open_recorder_activity";
    public static final String ACTION_ADD = "com.elnoren.lubo.add_recorder_activity";
    public static final String ACTION_VIEW = "com.elnoren.lubo.view_recorder_service";
    public static final String ACTION_STOP = "com.elnoren.lubo.stop_recorder_service";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent screen;
        if (ACTION_OPEN.equals(action) || ACTION_ADD.equals(action)) {
            // A running recording's editor comes back to the front rather than a second recorder.
            screen = new Intent(context, GarvoTorActivity.class)
                    .addFlags(RecorderService.isRecording ? Intent.FLAG_ACTIVITY_REORDER_TO_FRONT : 0);
        } else if (ACTION_VIEW.equals(action)) {
            screen = new Intent(context, NoteListActivity.class);
        } else {
            if (ACTION_STOP.equals(action)) {
                // The service ends its recording as it goes.
                context.stopService(new Intent(context, RecorderService.class));
            }
            return;
        }
        screen.putExtra("classId", intent.getStringExtra("classId"))
                .putExtra("personId", intent.getStringExtra("personId"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screen);
    }
}
