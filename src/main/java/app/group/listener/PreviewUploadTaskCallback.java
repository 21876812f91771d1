/*
 * Maps the stages of an ImageUploadTask onto the viewer's upload panel. Start shows the panel in
 * its uploading state, and progress updates the bar and the percent text. Success swaps to the
 * success view and hands the server's JSON to the controller, while failure swaps to the failure
 * view. The panel stays visible after either outcome.
 */
package app.group.listener;

import android.view.View;

import app.cloud.ImageUploadTask;

/**
 * The upload panel follows a picture's upload; an uploaded picture is then collected.
 */
public class PreviewUploadTaskCallback implements ImageUploadTask.Callback {
    public final ImagePreviewController controller;

    public PreviewUploadTaskCallback(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        ImagePreviewController.getUploadView(controller).setVisibility(View.VISIBLE);
        ImagePreviewController.getUploadingView(controller).setVisibility(View.VISIBLE);
        ImagePreviewController.getUploadSuccessView(controller).setVisibility(View.GONE);
        ImagePreviewController.getUploadFailView(controller).setVisibility(View.GONE);
        // Resets the bar and text to 0% so the progress of an earlier upload is not shown.
        onProgress(0);
    }

    @Override
    public void onProgress(int percent) {
        ImagePreviewController.getUploadProgressBar(controller).setProgress(percent);
        // For example, 42 sets the bar to 42 and the text to "42%".
        ImagePreviewController.getUploadProgressText(controller).setText(percent + "%");
    }

    @Override
    public void onSuccess(String json) {
        ImagePreviewController.getUploadingView(controller).setVisibility(View.GONE);
        ImagePreviewController.getUploadSuccessView(controller).setVisibility(View.VISIBLE);
        ImagePreviewController.accessSaveCloudFileFromJson(controller, json);
    }

    @Override
    public void onFailure() {
        // The success and fail views were hidden in onStart, so only the fail view shows here.
        ImagePreviewController.getUploadingView(controller).setVisibility(View.GONE);
        ImagePreviewController.getUploadFailView(controller).setVisibility(View.VISIBLE);
    }
}
