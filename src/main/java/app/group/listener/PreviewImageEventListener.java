/*
 * Reacts to load events of the SubsamplingScaleImageView in the image preview. It hides the upload
 * view when the image is ready, records the image center as both the view center and the
 * double-tap point once loaded, and hides the loading bar on preview errors; image, tile and
 * release events are ignored.
 */
package app.group.listener;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.note.NoteArgs;

public class PreviewImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {

    public final ImagePreviewController host;

    public PreviewImageEventListener(ImagePreviewController host) {
        this.host = host;
    }

    @Override
    public void onReady() {
        ImagePreviewController.getUploadView(host).setVisibility(View.GONE);
        // The loading bar is hidden on ready only when the controller's rotation differs from
        // NoteArgs.defaultRotation; otherwise it stays visible.
        if (host.rotation != NoteArgs.defaultRotation) {
            ImagePreviewController.getLoadingBar(host).setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageLoaded() {
        ImagePreviewController.setViewCenter(host, ImagePreviewController.getImageView(host).getCenter());
        ImagePreviewController.setDoubleTapPoint(host, ImagePreviewController.getImageView(host).getCenter());
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        ImagePreviewController.getLoadingBar(host).setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }
}
