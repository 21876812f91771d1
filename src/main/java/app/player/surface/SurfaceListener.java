/*
 * Callbacks for a Surface's creation, size changes and destruction, plus a query that asks whether
 * a given Surface should be released.
 */
package app.player.surface;

import android.view.Surface;

/**
 * Surface 回调监听
 */
public interface SurfaceListener {
    void onSurfaceChanged(Surface surface,int width,int height);

    void onSurfaceCreated(Surface surface);

    void onSurfaceDestroyed(Surface surface);

    boolean shouldReleaseSurface(Surface surface);
}
