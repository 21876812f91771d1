package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

import app.garvotor.listener.BaseRecorderActivity;
import app.listeners.ResultCallback;
import app.note.callback.NoteRepository;

/**
 * The recording's class sync (extras userType, isSyning, noteId): whether the recording is synced
 * to a class, and 新建同步班级, which asks the note server for a new class and shows its sync code
 * for the class to join.
 */
public class SyncClassActivity extends BaseRecorderActivity implements View.OnClickListener, ResultCallback<JSONObject> {
    private TextView codeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_class);
        boolean syncing = getIntent().getBooleanExtra("isSyning", false);
        ((TextView) findViewById(R.id.note_sync_class_state)).setText(syncing ? R.string.note_sync_class_on : R.string.note_sync_class_off);
        codeView = findViewById(R.id.note_sync_class_code);
        findViewById(R.id.note_sync_class_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new NoteRepository(this).createClass(this);
    }

    @Override
    public void onSuccess(JSONObject reply) {
        codeView.setText(getString(R.string.note_sync_class_code, reply.getJSONObject("data").getString("synccode")));
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
