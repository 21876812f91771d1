/*
 * Runs when the positive button of the timeout dialog is pressed. It restores the no-face status
 * text, resets the collect controller and resumes the paused camera view. The controller is reset
 * before the camera resumes, so new preview frames reach a fresh controller state.
 */
package app.facedetect;

import android.content.DialogInterface;

import com.elnoren.facedetection.FaceDetectionActivity;
import com.elnoren.facedetection.R;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final FaceCollectCallback owner;

    public RetryClickListener(FaceCollectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceDetectionActivity.getStatusView(owner.activity).setText(R.string.face_no_face_detected);
        FaceDetectionActivity.getCollectController(owner.activity).reset();
        FaceDetectionActivity.getCameraView(owner.activity).resume();
    }
}
