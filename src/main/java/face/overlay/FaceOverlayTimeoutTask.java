/*
 * Advances a face overlay's timeout progress by one on each run and reposts itself until progress
 * reaches 300. At that point it suspends the overlay and reports onTimeout.
 */
package face.overlay;

import com.elnoren.facedetection.opencv.view.FaceOverlayView;

public class FaceOverlayTimeoutTask implements Runnable {
    public final FaceOverlayView view;

    public FaceOverlayTimeoutTask(FaceOverlayView view) {
        this.view = view;
    }


    @Override
    public void run() {
        // Removing any queued copy first keeps a single chain of ticks, so the total wait is 300
        // times the retry delay.
        view.removeCallbacks(FaceOverlayView.getTimeoutTask(view));
        //如果已经超时，跳过
        if (FaceOverlayView.isTimedOut(view)) {
            return;
        }
        FaceOverlayView.setProgress(view, FaceOverlayView.getProgress(view) + 1);
        // Clamping to 300 and setting timedOut makes later runs return early, so onTimeout fires
        // once.
        if (FaceOverlayView.getProgress(view) >= 300) {//已经超时
            FaceOverlayView.setProgress(view, 300);
            FaceOverlayView.setSuspended(view, true);
            FaceOverlayView.setTimedOut(view, true);
            if (FaceOverlayView.getCollectCallback(view) != null) {
                FaceOverlayView.getCollectCallback(view).onTimeout();
            }
        } else {
            view.postDelayed(FaceOverlayView.getTimeoutTask(view), FaceOverlayView.getRetryDelay());
        }
        view.invalidate();
    }
}
