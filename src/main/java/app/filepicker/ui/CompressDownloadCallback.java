/*
 * Drives the compress screen through one VideoCompressor run. The first progress callback locks
 * the back, confirm and compress buttons and shows the progress view. Success hides the progress
 * view, points the player at the compressed file and restarts playback. Cancel and failure unlock
 * the buttons and hide the progress view; cancel also cancels the activity's compress task, and
 * failure restarts playback of the unchanged video. The activity's firstProgress flag is shared
 * state: it is cleared here, so the setup runs again only after something sets it back to true.
 */
package app.filepicker.ui;

import app.media.compress.VideoCompressor;

import android.view.View;

import com.elnoren.mobile.note.ui.CompressActivity;

import java.io.File;

public class CompressDownloadCallback implements VideoCompressor.CompressListener {
    public final CompressActivity activity;
    public final File file;

    public CompressDownloadCallback(CompressActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onProgress(double progress) {
        // Only the first callback does any work; the progress value itself is never read, so later
        // calls change nothing.
        if (activity.firstProgress) {
            activity.prepareForCompress();
            CompressActivity.getBackButton(activity).setEnabled(false);
            CompressActivity.getConfirmButton(activity).setEnabled(false);
            CompressActivity.getCompressButton(activity).setEnabled(false);
            CompressActivity.getProgressView(activity).setVisibility(View.VISIBLE);
            activity.firstProgress = false;
        }
    }

    @Override
    public void onSuccess() {
        CompressActivity.getProgressView(activity).setVisibility(View.GONE);
        // The file given at construction is the compressed output, so its path replaces the
        // player's path before the restart.
        CompressActivity.setVideoPath(activity, file.getPath());
        //压缩后重新设置播放地址，重新播放
        CompressActivity.restartPlayback(activity);
    }

    @Override
    public void onCancel() {
        CompressActivity.getBackButton(activity).setEnabled(true);
        CompressActivity.getConfirmButton(activity).setEnabled(true);
        CompressActivity.getCompressButton(activity).setEnabled(true);
        CompressActivity.getProgressView(activity).setVisibility(View.GONE);
        // The task is cancelled with true passed to cancel, after the controls are restored.
        CompressActivity.getCompressTask(activity).cancel(true);
    }

    @Override
    public void onFailure(Exception ex) {
        // The controls are reset as on cancel, but the task is left alone, and playback restarts
        // from the path already set, which is the original video.
        CompressActivity.getBackButton(activity).setEnabled(true);
        CompressActivity.getConfirmButton(activity).setEnabled(true);
        CompressActivity.getCompressButton(activity).setEnabled(true);
        CompressActivity.getProgressView(activity).setVisibility(View.GONE);
        //压缩失败，也需重新播放
        CompressActivity.restartPlayback(activity);
    }
}
