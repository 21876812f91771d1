package app.classroom.screenshare;

import android.view.SurfaceHolder;

/**
 * The preview surface of the floating view: the push draws on it once created; a surface that
 * goes away stops nothing, the push goes on in the background.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    public final FloatingScreenView view;

    public SurfaceCallback(FloatingScreenView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
