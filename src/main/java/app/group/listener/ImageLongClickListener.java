/*
 * On a long press in the image preview, shows the controller's menu with 0. It then saves the
 * image to the gallery when no index is selected (-1), or otherwise shows the local file at the
 * selected index.
 */
package app.group.listener;

import android.view.View;

public class ImageLongClickListener implements View.OnLongClickListener {

    public final ImagePreviewController host;

    public ImageLongClickListener(ImagePreviewController host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View v) {
        ImagePreviewController.accessShowMenu(host, 0);
        if (ImagePreviewController.getSelectedIndex(host) == -1) {
            ImagePreviewController.accessSaveImageToGallery(host);
        } else {
            host.showImageFileAt(ImagePreviewController.getLocalFilePath(host), ImagePreviewController.getSelectedIndex(host));
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
