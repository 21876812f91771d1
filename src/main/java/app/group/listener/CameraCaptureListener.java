/*
 * Receives the results of the capture screen and turns them into the activity's result or its next
 * step. Photos and video thumbnails are written as JPEG at quality 100 to the configured image
 * home plus the activity's current image file name, and that file's Uri is what gets handed back.
 * Still photos finish with code 1 and videos with code 2. Editing and quick capture instead start
 * another screen, an image editor or a crop, from the saved file. Every path reads its settings
 * from the activity's capture config, so that config must be set before any callback arrives.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.common.utils.CommonUtils;
import com.elnoren.camera.listener.JCameraListener;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.util.ImageLoader;

/**
 * Camera-related callbacks in JCameraActivity
 */
public class CameraCaptureListener implements JCameraListener {

    public final JCameraActivity activity;

    public CameraCaptureListener(JCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // With no bitmap the activity is finished and the camera is restarted on it; nothing is
        // written to disk.
        if (bitmap == null) {
            activity.finish();
            JCameraActivity.restartCamera(activity);
            return;
        }

        String fileName = JCameraActivity.getImageFileName(activity);
        String filePath = JCameraActivity.getCaptureConfig(activity).getImageHome() + fileName;
        Uri uri = Uri.fromFile(new File(filePath));
        // The file Uri is built before compression but only returned when compressToFile reports
        // success; on failure the camera is restarted so the user can shoot again.
        if (ImageLoader.compressToFile(bitmap, filePath, Bitmap.CompressFormat.JPEG, 100)) {
            List<Uri> uriList = new ArrayList<>();
            uriList.add(uri);
            // The single photo is wrapped in a one-element list because finishWithImages takes the
            // same list form as the multi-image callback below.
            JCameraActivity.finishWithImages(activity, 1, uriList, null);
        } else {
            JCameraActivity.restartCamera(activity);
        }
    }

    @Override
    public void captureSuccess(List<Uri> uriList) {
        // A null or empty list ends the activity with no images; otherwise the list is returned
        // unchanged with code 1.
        if (uriList == null || uriList.isEmpty()) {
            activity.finish();
        } else {
            JCameraActivity.finishWithImages(activity, 1, uriList, null);
        }
    }

    @Override
    public void recordSuccess(String videoPath, Bitmap videoThumbnail) {
        String fileName = JCameraActivity.getImageFileName(activity);
        String filePath = JCameraActivity.getCaptureConfig(activity).getImageHome() + fileName;
        Uri thumbUri = Uri.fromFile(new File(filePath));
        // The thumbnail is saved whatever compressToFile returns, and thumbUri points at that file
        // either way.
        ImageLoader.compressToFile(videoThumbnail, filePath, Bitmap.CompressFormat.JPEG, 100);
        // When the config asks for compression, the raw path is handed on so the activity can
        // compress first; otherwise the recorded path is returned directly as a Uri.
        if (JCameraActivity.getCaptureConfig(activity).isVideoNeedCompress()) {
            JCameraActivity.finishWithVideoPath(activity, 2, thumbUri, videoPath);
        } else {
            Uri videoUri = Uri.parse(videoPath);
            JCameraActivity.finishWithVideo(activity, 2, thumbUri, videoUri);
        }
    }

    @Override
    public void quit() {
        activity.finish();
    }

    @Override
    public void editImage(Bitmap bitmap) {
        // A fast repeat tap is dropped so one capture does not open the editor twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (bitmap != null) {
            // The edited copy goes in an "edit" subfolder of the image home under the edit file
            // name, while the source path is the same name the capture callbacks wrote to; for
            // example a home of /a/ gives /a/edit/ plus the edit name and /a/ plus the image name.
            String editedImagePath = JCameraActivity.getCaptureConfig(activity).getImageHome() + "edit" + File.separator + JCameraActivity.getEditImageFileName(activity);
            ImageLoader.saveBitmap(bitmap, editedImagePath);
            String sourceImagePath = JCameraActivity.getCaptureConfig(activity).getImageHome() + JCameraActivity.getImageFileName(activity);
            EditImageActivity.launch(activity, 0, editedImagePath, sourceImagePath, 65280);
            // Each edited path is recorded on the activity after the editor is launched, so the
            // list grows by one per edit.
            JCameraActivity.getEditedImagePaths(activity).add(editedImagePath);
        }
    }

    @Override
    public void onQuickCapture(Bitmap bitmap) {
        String fileName = JCameraActivity.getImageFileName(activity);
        String filePath = JCameraActivity.getCaptureConfig(activity).getImageHome() + fileName;
        Uri uri = Uri.fromFile(new File(filePath));
        // The crop only starts if the photo was written; a failed compression leaves the screen as
        // it is.
        if (ImageLoader.compressToFile(bitmap, filePath, Bitmap.CompressFormat.JPEG, 100)) {
            // Equal aspect values, such as 1 and 1, also bound the output to maxPx by maxPx; any
            // other ratio, such as 4 and 3, is cropped by aspect alone with no size limit.
            if (JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectY == JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectX) {
                // 宽高比一致时同时限制输出的最大像素
                JCameraActivity.startActivityForCrop(
                        activity,
                        CropHelper.buildCropIntentWithSize(activity, uri.toString(),
                                JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectX,
                                JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectY,
                                JCameraActivity.getCaptureConfig(activity).getCutImageConfig().maxPx,
                                JCameraActivity.getCaptureConfig(activity).getCutImageConfig().maxPx,
                                65281));
            } else {
                JCameraActivity.startActivityForCrop(activity, CropHelper.buildCropIntent(
                        activity, uri.toString(),
                        JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectX,
                        JCameraActivity.getCaptureConfig(activity).getCutImageConfig().aspectY,
                        65281));
            }
        }
    }
}
