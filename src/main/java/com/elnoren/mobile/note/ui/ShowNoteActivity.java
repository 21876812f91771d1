/*
 * Hosts a NoteDetailFragment in a plain container, passing the intent's extras unchanged as its
 * arguments.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.filepicker.ui.NoteDetailFragment;
import a.f.n.base.BaseProtectionActivity;

/**
 * A note's page (extras "noteId", "notebookCid", "notebookName", "isScrollToReply"):
 * NoteDetailFragment with the extras as its arguments.
 */
public class ShowNoteActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one already there, so no second copy is stacked.
        if (savedInstanceState == null) {
            NoteDetailFragment fragment = new NoteDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
