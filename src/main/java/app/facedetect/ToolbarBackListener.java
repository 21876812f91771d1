/*
 * Handles the toolbar back button by closing the face detection activity, the same exit used by
 * the timeout dialog's cancel button and by a failed frame save.
 */
package app.facedetect;

import android.view.View;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.elnoren.library.widget.CToolbar;

import app.protect.widget.ToolbarListener;

public class ToolbarBackListener extends ToolbarListener {
    public final FaceDetectionActivity activity;

    public ToolbarBackListener(FaceDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(CToolbar toolbar, View back) {
        FaceDetectionActivity.close(activity);
    }
}
