package app.group.listener;

import android.view.View;

import app.core.feature.image.ImageCache;

/**
 * Clicks on the picture viewer: "view original" downloads the original, the cross cancels that
 * download, the upload panel's close hides the panel and stops the upload, the review mark opens
 * the editor, and a tap on the picture closes the viewer.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final ImagePreviewController controller;

    public PreviewClickListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (v == ImagePreviewController.getOriginalSizeText(controller)) {
            ImagePreviewController.DownloadTask task = controller.new DownloadTask(
                    ImageCache.getCachePath(controller.imageUrl), ImagePreviewController.getOriginalSize(controller));
            ImagePreviewController.setDownloadTask(controller, task);
            task.execute(controller.imageUrl);
        } else if (v == ImagePreviewController.getCancelImage(controller)) {
            if (ImagePreviewController.getDownloadTask(controller) != null) {
                ImagePreviewController.getDownloadTask(controller).cancel(true);
            }
        } else if (v == ImagePreviewController.getUploadCloseText(controller)) {
            ImagePreviewController.getUploadView(controller).setVisibility(View.GONE);
            if (ImagePreviewController.getImageLoadTask(controller) != null) {
                ImagePreviewController.getImageLoadTask(controller).onCancelled();
            }
        } else if (v == ImagePreviewController.getReviewText(controller)) {
            ImagePreviewController.accessOpenImageEditor(controller);
        } else if (ImagePreviewController.getCanDismiss(controller)) {
            ImagePreviewController.accessExitWithAnimation(controller);
        }
    }
}
