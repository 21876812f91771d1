package com.elnoren.mobile.note.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The folder picker that notes and notebooks move to (extras "selNote", "selNoteBook"); its part fills it.
 */
public class MoveFolderActivity extends AppCompatActivity {
}
