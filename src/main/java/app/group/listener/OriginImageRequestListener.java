/*
 * A Glide listener for a picture fetched as a File. On success it hides the loading bar, shows the
 * file, runs the controller's immediate-edit step, and may refresh the original-size label. Both
 * callbacks do nothing on the viewer once it is finishing.
 */
package app.group.listener;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import app.base.util.ImageLoader;
import app.common.util.StringUtils;

/**
 * A picture Glide has downloaded: kept at the save path and shown; a thumbnail offers "view
 * original". A failed download shows the error.
 */
public class OriginImageRequestListener implements RequestListener<File> {
    public final ImagePreviewController controller;
    public final String savePath;
    public final String url;

    public OriginImageRequestListener(ImagePreviewController controller, String savePath, String url) {
        this.controller = controller;
        this.savePath = savePath;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        if (!controller.isFinishing()) {
            ImagePreviewController.accessShowErrorView(controller);
        }
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        if (controller.isFinishing()) {
            // Also returns false, so Glide still delivers the file to its target.
            return false;
        }
        File file = resource;
        // The copy is tried only when a save path is set. With an empty path, or when copyFile
        // returns false, Glide's own file is the one shown.
        if (!StringUtils.isEmpty(savePath) && ImageLoader.copyFile(resource, new File(savePath))) {
            file = new File(savePath);
        }
        ImagePreviewController.getLoadingBar(controller).setVisibility(View.GONE);
        ImagePreviewController.accessShowImageFile(controller, file);
        ImagePreviewController.accessEditImmediatelyIfNeeded(controller);
        // The label is updated only when checking the original is allowed and this load's URL
        // differs from the controller's imageUrl.
        if (ImagePreviewController.getCanCheckOriginal(controller) && !url.equals(controller.imageUrl)) {
            ImagePreviewController.accessUpdateOriginalSizeLabel(controller);
        }
        return false;
    }
}
