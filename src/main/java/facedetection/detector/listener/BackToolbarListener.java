/*
 * Routes the toolbar's back button to the activity's onBackPressed, so it behaves exactly like the
 * system back key for FaceDetectorActivity2.
 */
package facedetection.detector.listener;

import android.view.View;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;
import com.elnoren.library.widget.CToolbar;

import app.protect.widget.ToolbarListener;

public class BackToolbarListener extends ToolbarListener {
    public final FaceDetectorActivity2 activity;

    public BackToolbarListener(FaceDetectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(CToolbar toolbar, View v) {
        activity.onBackPressed();
    }
}
