package com.selnevio.garvotor.service;

import android.content.Context;
import android.content.Intent;

/**
 * Encodes a drawing note's recordings again for one of its actions (a task left unfinished when
 * the note is reopened): the device's recordings of the note are joined as a task of the note,
 * with no server recording to fetch first.
 */
public class EncodeDrawNoteAudioService extends CombineDrawNoteAudioService {
    public static void start(Context context, String noteId, String actionId) {
        context.startService(new Intent(context, EncodeDrawNoteAudioService.class).putExtra("noteId", noteId)
                .putExtra("tag", actionId));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("noteId") != null) {
            startCombine(this, null, intent.getStringExtra("noteId"), intent.getStringExtra("tag"), false);
        }
        return START_NOT_STICKY;
    }
}
