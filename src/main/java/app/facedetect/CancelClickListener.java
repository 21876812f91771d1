/*
 * Runs when the negative button of the collect-timeout dialog is pressed. It closes the face
 * detection activity through the owning callback's activity, which ends the attempt without a
 * retry.
 */
package app.facedetect;

import android.content.DialogInterface;

import com.elnoren.facedetection.FaceDetectionActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final FaceCollectCallback owner;

    public CancelClickListener(FaceCollectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceDetectionActivity.close(owner.activity);
    }
}
