package com.elnoren.mobile.note.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * A notebook's editor (extras "noteBook", "pNoteBook", "openedState"); its part fills it.
 */
public class NoteBookEditActivity extends AppCompatActivity {
}
