/*
 * Offers two buttons during a running screen show: one stops the share session and closes, the
 * other only closes. Both go through the overridden finish, which asks for the floating view
 * first.
 */
package com.elnoren.mobile.intelligentclassroom;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.classroom.screenshare.ShareSessionManager;

/**
 * Opened by a tap on the floating view: ends the show, or goes back to it.
 */
public class StudentShowFinishActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_show_finish);
        findViewById(R.id.ic_finish_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the session before finishing, so the finish that follows still asks for
                // the floating view.
                ShareSessionManager.getInstance(StudentShowFinishActivity.this).stopShare();
                finish();
            }
        });
        findViewById(R.id.ic_continue_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every call to finish, including right after stopShare.
        ShareSessionManager.getInstance(this).showFloating();
        super.finish();
    }
}
