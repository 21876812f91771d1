/*
 * Ties the activity's RenderView surface lifecycle to its media player. Each callback first
 * ignores holders whose render view is not the activity's current one. Creation stores the holder
 * and binds it to an existing player, or calls openVideo when there is none. A size change records
 * the surface size and may seek and start playback. Destruction clears the stored holder and
 * releases the surface.
 */
package app.filepicker.ui;

import app.media.render.RenderView;

import android.support.annotation.NonNull;

import com.elnoren.mobile.note.ui.CompressActivity;

public class CompressProgressListener implements RenderView.RenderCallback {
    public final CompressActivity activity;

    public CompressProgressListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceDestroyed(@NonNull RenderView.SurfaceHolder holder) {
        // Compared by reference, so a late callback from a replaced render view cannot clear the
        // holder of the live one.
        if (holder.getRenderView() != CompressActivity.getRenderView(activity)) {
            return;
        }
        CompressActivity.setSurfaceHolder(activity, null);
        activity.releaseSurface();
    }

    @Override
    public void onSurfaceChanged(@NonNull RenderView.SurfaceHolder holder, int format, int width, int height) {
        if (holder.getRenderView() != CompressActivity.getRenderView(activity)) {
            return;
        }

        CompressActivity.setSurfaceWidth(activity, width);
        CompressActivity.setSurfaceHeight(activity, height);
        // Start only when the target state is 3, and the render view either does not wait for a
        // resize or the surface already matches the video size. For example, a 640x360 video on a
        // 640x360 surface passes; a 640x360 video on a 320x180 surface passes only if no resize
        // wait is needed.
        boolean pendingSurfaceAttached = (CompressActivity.getTargetState(activity) == 3 ? 1 : 0) != 0;
        pendingSurfaceAttached &= (!CompressActivity.getRenderView(activity).shouldWaitForResize()
                || (CompressActivity.getVideoWidth(activity) == width && CompressActivity.getVideoHeight(activity) == height));
        if (CompressActivity.getMediaPlayer(activity) != null && pendingSurfaceAttached) {
            // A pending seek of 0 is skipped, so playback starts from wherever the player is.
            if (CompressActivity.getSeekWhenPrepared(activity) != 0) {
                activity.seekTo(CompressActivity.getSeekWhenPrepared(activity));
            }
            activity.startPlayback();
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull RenderView.SurfaceHolder holder, int width, int height) {
        if (holder.getRenderView() != CompressActivity.getRenderView(activity)) {
            return;
        }

        CompressActivity.setSurfaceHolder(activity, holder);
        // An existing player only needs the new surface bound; without a player the video is
        // opened instead.
        if (CompressActivity.getMediaPlayer(activity) != null) {
            CompressActivity.bindSurfaceHolder(activity, CompressActivity.getMediaPlayer(activity), holder);
        } else {
            activity.openVideo();
        }
    }
}
