package com.selnevio.garvotor.activity;

import android.os.Bundle;

import com.selnevio.garvotor.R;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.GestureHelpCloseListener;

/**
 * The recorder pad's gestures (the editor's 更多 → 手势说明), closed by its button.
 */
public class GestureHelpActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_help);
        findViewById(R.id.note_gesture_close).setOnClickListener(new GestureHelpCloseListener(this));
    }
}
