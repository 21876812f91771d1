/*
 * A step with no layout of its own: it asks the system for screen-capture consent. If consent is
 * granted, it passes the grant and the push_params extra to the share session manager, then
 * closes.
 */
package com.elnoren.mobile.intelligentclassroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import a.f.n.base.BaseProtectionActivity;
import app.classroom.screenshare.ShareSessionManager;

/**
 * Asks for the right to capture the screen, then starts the push that push_params describes.
 */
public class StudentShowActivity extends BaseProtectionActivity {
    public static final int REQUEST_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager projection = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The system's answer comes back in onActivityResult under REQUEST_CAPTURE.
        startActivityForResult(projection.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The extra is cast to PushParams and passed on together with the consent data and
            // result code.
            ShareSessionManager.getInstance(this).startShare(data, resultCode, (PushParams) getIntent().getSerializableExtra("push_params"));
        }
        // Finishes in every outcome, whether consent was granted or refused.
        finish();
    }
}
