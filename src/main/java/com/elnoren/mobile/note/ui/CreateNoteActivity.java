package com.elnoren.mobile.note.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The note editor (extras "noteBook", "note", "editMode", "isSaveDraft", ...); its part fills it.
 */
public class CreateNoteActivity extends AppCompatActivity {
}
