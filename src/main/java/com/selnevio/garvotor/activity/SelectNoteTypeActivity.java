package com.selnevio.garvotor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selnevio.garvotor.R;

import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.NewNoteClickListener;
import app.garvotor.listener.SelectTypeConfirmListener;
import app.garvotor.listener.StartRecorderClickListener;
import app.garvotor.listener.SyncDrawBoardClickListener;

/**
 * The new-note type picker: a recording (the recorder editor, 2001), a text note (NewNoteActivity)
 * or the draw board (SyncDrawBoardActivity; refused while a recording is being saved), both 2001
 * and placeholders for now. A note made there changes
 * the picker's result: 确定 hands it back (RESULT_OK with the editor's result), else nothing.
 */
public class SelectNoteTypeActivity extends BaseRecorderActivity {
    private Intent resultIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_note_type);
        findViewById(R.id.note_type_recorder).setOnClickListener(new StartRecorderClickListener(this));
        findViewById(R.id.note_type_text).setOnClickListener(new NewNoteClickListener(this));
        findViewById(R.id.note_type_board).setOnClickListener(new SyncDrawBoardClickListener(this));
        findViewById(R.id.note_type_confirm).setOnClickListener(new SelectTypeConfirmListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            resultIntent = data == null ? new Intent() : data;
        }
    }

    public static boolean isChanged(SelectNoteTypeActivity activity) {
        return activity.resultIntent != null;
    }

    public static Intent getResultIntent(SelectNoteTypeActivity activity) {
        return activity.resultIntent;
    }
}
