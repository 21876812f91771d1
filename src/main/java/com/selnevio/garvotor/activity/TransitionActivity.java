package com.selnevio.garvotor.activity;

import android.os.Bundle;

import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.TransitionResultCallback;
import app.note.callback.NoteRepository;

/**
 * Opens a person's recording of a class (extras personId, classId) as the device keeps it: a new
 * one in the recorder, an interrupted one back in the recorder, a finished one in the player.
 */
public class TransitionActivity extends BaseRecorderActivity {
    private NoteRepository noteStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteStore = new NoteRepository(this);
        String personId = getIntent().getStringExtra("personId");
        String classId = getIntent().getStringExtra("classId");
        noteStore.findClassNote(classId, personId, new TransitionResultCallback(this, personId, classId));
    }

    public static NoteRepository getNoteStore(TransitionActivity activity) {
        return activity.noteStore;
    }
}
