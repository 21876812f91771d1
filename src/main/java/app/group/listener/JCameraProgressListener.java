/*
 * Reacts to video compression on the capture screen. The first progress report pauses playback and
 * shows the loading view; success, failure and cancel then decide which file goes back as the
 * activity's result. Each result carries the same result code and thumbnail Uri.
 */
package app.group.listener;

import android.net.Uri;
import android.view.View;

import com.elnoren.mobile.group.ui.JCameraActivity;

import java.io.File;

import app.media.compress.VideoCompressor;

/**
 * Video compress callback
 */
public class JCameraProgressListener implements VideoCompressor.CompressListener {
    public final JCameraActivity activity;
    public final String filePath;
    public final int resultCode;
    public final Uri uri;
    public final String fallbackPath;

    public JCameraProgressListener(JCameraActivity activity, String filePath, int resultCode, Uri uri, String fallbackPath) {
        this.activity = activity;
        this.filePath = filePath;
        this.resultCode = resultCode;
        this.uri = uri;
        this.fallbackPath = fallbackPath;
    }

    @Override
    public void onProgress(double progress) {
        // The processing flag is cleared here, so later progress reports skip this block and the
        // pause and loading view happen once.
        if (JCameraActivity.isProcessing(activity)) {
            JCameraActivity.getVideoView(activity).pause();
            JCameraActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            JCameraActivity.setProcessing(activity, false);
        }
    }

    @Override
    public void onSuccess() {
        JCameraActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The compressed output is returned when its file exists; if it is missing, the
        // uncompressed fallback path is returned instead.
        if (new File(filePath).exists()) {
            Uri videoUri = Uri.parse(filePath);
            JCameraActivity.finishWithVideo(activity, resultCode, uri, videoUri);
        } else {
            Uri videoUri = Uri.parse(fallbackPath);
            JCameraActivity.finishWithVideo(activity, resultCode, uri, videoUri);
        }
    }

    @Override
    public void onCancel() {
        // Cancel only stops the activity's compress task; the loading view and the result are left
        // untouched.
        JCameraActivity.getCompressTask(activity).cancel(true);
    }

    @Override
    public void onFailure(Exception exception) {
        JCameraActivity.getLoadingView(activity).setVisibility(View.GONE);

        // A failed compression still finishes with a video, the uncompressed fallback.
        Uri videoUri = Uri.parse(fallbackPath);
        JCameraActivity.finishWithVideo(activity, resultCode, uri, videoUri);
    }
}
