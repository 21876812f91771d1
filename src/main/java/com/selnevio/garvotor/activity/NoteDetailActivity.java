package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import app.garvotor.listener.BaseRecorderActivity;

/**
 * A text, drawing or other note's detail (extras noteId, title, noteType). Shown by its title only:
 * its page, menu and sharing (P15 J12) are not in yet.
 */
public class NoteDetailActivity extends BaseRecorderActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.top_title);
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }
}
