package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.filepicker.ui.MoveNoteFolderFragment;

/**
 * The folder picker that notes and notebooks move to (extras "selNote", "selNoteList",
 * "selNoteBook", "selNoteBookList", "pNoteBook"): hosts MoveNoteFolderFragment.
 */
public class MoveFolderActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), MoveNoteFolderFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
