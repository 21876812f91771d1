package com.elnoren.mobile.note.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The wider note search (extra "args": "key", NoteArgs.KEY_FROM); its part fills it.
 */
public class NoteSearchActivity extends AppCompatActivity {
}
