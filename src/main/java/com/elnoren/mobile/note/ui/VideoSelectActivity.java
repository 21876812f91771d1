/*
 * Reuses the category document list for videos and returns the tapped file's path to the caller.
 */
package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CategoryDocumentsListActivity;

import java.io.File;

/**
 * Picks one of the phone's videos: a tap hands its path back as "video_uri".
 */
public class VideoSelectActivity extends CategoryDocumentsListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(R.string.cloud_video);
        // Hides the inherited toolbar's right action, leaving a tap on a row as the only way to
        // pick.
        toolbar.getRightAction().setVisibility(android.view.View.GONE);
    }

    @Override
    protected String documentType() {
        return "video";
    }

    @Override
    protected void onRowClick(File file) {
        // The plain file path goes under "video_uri", and the screen ends at once with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("video_uri", file.getPath()));
        finish();
    }
}
