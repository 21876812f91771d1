package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.garvotor.listener.BaseRecorderActivity;

/**
 * Placeholder for the screen that the note page's 编辑 opens (issue 16, P15 J11/J16, not in yet):
 * shows the note's title only.
 */
public class SyncDrawBoardActivity extends BaseRecorderActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }
}
