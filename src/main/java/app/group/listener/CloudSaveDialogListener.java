package app.group.listener;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.cloud.CloudSaveDialog;

/**
 * The folder chosen in the save-to-cloud dialog: the picture is uploaded there.
 */
public class CloudSaveDialogListener implements CloudSaveDialog.Listener {
    public final ImagePreviewController controller;

    public CloudSaveDialogListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSave(DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder) {
        ImagePreviewController.accessUploadCloudFile(controller, toFolder, tryToFolder);
    }
}
