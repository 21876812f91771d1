/*
 * Reports the outcome of a cloud upload with a toast shown on the controller's host activity. It
 * shows a success string when the upload finishes and a failure string otherwise.
 */
package app.group.listener;

import com.elnoren.mobile.R;

import app.base.util.ToastUtils;
import app.cloud.CloudUploader;

/**
 * The picture saved to the cloud disk, or not: a toast says which.
 */
public class CloudFileUploadCallback implements CloudUploader.Callback {
    public final ImagePreviewController controller;

    public CloudFileUploadCallback(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onUploaded(String json) {
        // The reply's JSON is not read here. Any finished upload shows the same text.
        ToastUtils.show(ImagePreviewController.getHostActivity(controller), R.string.cloud_save_done);
    }

    @Override
    public void onFailed() {
        ToastUtils.show(ImagePreviewController.getHostActivity(controller), R.string.cloud_save_failed);
    }
}
