package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import a.f.n.base.BaseProtectionActivity;
import app.group.listener.CameraCaptureListener;

import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera screen (extra "config"): it takes a photo (the system camera stands in for the camera
 * library's view) and hands it to CameraCaptureListener, which writes it under the config's image
 * home and, when the config asks for a cut, has the system crop it. The photo comes back as the
 * result's "data", a JCameraResult.
 */
public class JCameraActivity extends BaseProtectionActivity {
    private static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_CROP = 65281;

    private JCameraConfig config;
    private String imageFileName;
    private Uri cropOutput;
    private final List<String> editedImagePaths = new ArrayList<>();

    public static void startForResult(Fragment fragment, JCameraConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), JCameraActivity.class).putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, JCameraConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, JCameraActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (JCameraConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config.getImageHome() == null) {
            File home = new File(getCacheDir(), "camera");
            home.mkdirs();
            config.setImageHome(home.getPath() + File.separator);
        }
        if (savedInstanceState == null) {
            restartCamera(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraCaptureListener listener = new CameraCaptureListener(this);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != RESULT_OK) {
                listener.quit();
                return;
            }
            Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            if (photo != null && config.getCutImageConfig() != null) {
                listener.onQuickCapture(photo);
            } else {
                listener.captureSuccess(photo);
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                listener.captureSuccess(Collections.singletonList(cropOutput));
            } else {
                restartCamera(this);
            }
        }
    }

    public static JCameraConfig getCaptureConfig(JCameraActivity activity) {
        return activity.config;
    }

    public static String getImageFileName(JCameraActivity activity) {
        return activity.imageFileName;
    }

    public static String getEditImageFileName(JCameraActivity activity) {
        return "edit_" + activity.imageFileName;
    }

    public static List<String> getEditedImagePaths(JCameraActivity activity) {
        return activity.editedImagePaths;
    }

    /** A new photo, under a new file name. */
    public static void restartCamera(JCameraActivity activity) {
        activity.imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    public static void startActivityForCrop(JCameraActivity activity, Intent cropIntent) {
        activity.cropOutput = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /** Hands the images back (kind 1), with the config's mode. */
    public static void finishWithImages(JCameraActivity activity, int kind, List<Uri> images, List<String> editedPaths) {
        activity.setResult(RESULT_OK, new Intent().putExtra("data", new JCameraResult(activity.config.getOptMode(), images)));
        activity.finish();
    }

    /** Hands a video back (kind 2): its thumbnail as the result's image, the video as "video". */
    public static void finishWithVideo(JCameraActivity activity, int kind, Uri thumbnail, Uri video) {
        activity.setResult(RESULT_OK, new Intent()
                .putExtra("data", new JCameraResult(activity.config.getOptMode(), Collections.singletonList(thumbnail)))
                .putExtra("video", video));
        activity.finish();
    }

    public static void finishWithVideoPath(JCameraActivity activity, int kind, Uri thumbnail, String videoPath) {
        finishWithVideo(activity, kind, thumbnail, Uri.fromFile(new File(videoPath)));
    }
}
