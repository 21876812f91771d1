package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.TransitionActivity;
import com.selnevio.garvotor.service.CheckJudgeClassIntentService;
import com.selnevio.garvotor.service.RecorderService;

/**
 * The voice-note recorder's entry (the recorder script bridge and the class check broadcast to it):
 * opening the recorder for a class first looks whether the person has recorded it; a new one opens
 * the recorder editor, a recorded one goes through TransitionActivity (an interrupted recording back
 * to the editor, a finished one to its player); it also stops the recorder and shows or hides its
 * floating view.
 */
public class ElnorenRecorderReceiver extends BroadcastReceiver {
    public static final String ACTION_OPEN = "com.elnoren.lubo.open_recorder_activity";
    public static final String ACTION_ADD = "com.elnoren.lubo.add_recorder_activity";
    public static final String ACTION_VIEW = "com.elnoren.lubo.view_recorder_service";
    public static final String ACTION_STOP = "com.elnoren.lubo.stop_recorder_service";
    public static final String ACTION_SHOW_FLOAT = "com.elnoren.lubo.show_float_view";
    public static final String ACTION_HIDE_FLOAT = "com.elnoren.lubo.hide_float_view";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String classId = intent.getStringExtra("classId");
        String personId = intent.getStringExtra("personId");
        if (ACTION_OPEN.equals(action)) {
            context.startService(new Intent(context, CheckJudgeClassIntentService.class)
                    .putExtra("classId", classId).putExtra("personId", personId));
        } else if (ACTION_ADD.equals(action)) {
            context.startActivity(new Intent(context, GarvoTorActivity.class)
                    .putExtra("classId", classId).putExtra("personId", personId).putExtra("local", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (ACTION_VIEW.equals(action)) {
            context.startActivity(new Intent(context, TransitionActivity.class).putExtra("classId", classId)
                    .putExtra("personId", personId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (ACTION_STOP.equals(action)) {
            context.startService(new Intent(context, RecorderService.class).setAction(RecorderService.ACTION_STOP_SERVICE));
        } else if (ACTION_SHOW_FLOAT.equals(action)) {
            context.startService(new Intent(context, RecorderService.class).setAction(RecorderService.ACTION_SHOW_FLOAT));
        } else if (ACTION_HIDE_FLOAT.equals(action)) {
            context.startService(new Intent(context, RecorderService.class).setAction(RecorderService.ACTION_HIDE_FLOAT));
        }
    }
}
