package com.selnevio.garvotor.service;

import android.app.IntentService;
import android.content.Intent;

import app.note.callback.NoteRepository;
import app.service.CheckClassCallback;

/**
 * Looks whether the person has recorded the class (their recording kept on the device for it) and
 * tells the recorder's entry to open the recording or a new one.
 */
public class CheckJudgeClassIntentService extends IntentService {

    public CheckJudgeClassIntentService() {
        super("CheckJudgeClassIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String classId = intent.getStringExtra("classId");
        String personId = intent.getStringExtra("personId");
        new NoteRepository(this).findClassNote(classId, personId, new CheckClassCallback(this, classId, personId));
    }
}
