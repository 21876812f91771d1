package com.elnoren.mobile.note.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * A note's page (extras "noteId", "notebookCid", "notebookName", "isScrollToReply"); its part fills it.
 */
public class ShowNoteActivity extends AppCompatActivity {
}
