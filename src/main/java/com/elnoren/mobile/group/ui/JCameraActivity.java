/*
 * Drives a capture screen through system camera intents rather than its own preview. In record
 * mode it launches the video recorder, copies the result under the config's image home, saves a
 * first-frame thumbnail, optionally compresses, and then returns; otherwise it launches the still
 * camera and passes the photo to CameraCaptureListener, which may lead into a crop round trip. The
 * state these listener classes need (config, file names, processing flag, views, compress task) is
 * reached through static accessors that take the activity. Each camera intent is launched only
 * when savedInstanceState is null, so a recreated screen waits for the pending result instead of
 * launching again.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.VideoView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ImageLoader;
import app.group.listener.CameraCaptureListener;
import app.group.listener.JCameraProgressListener;
import app.media.compress.VideoCompressor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera screen (extra "config"): it takes a photo (the system camera stands in for the camera
 * library's view) and hands it to CameraCaptureListener, which writes it under the config's image
 * home and, when the config asks for a cut, has the system crop it. The photo comes back as the
 * result's "data", a JCameraResult. A config in the record-only mode (0x102) records a video
 * instead: it comes back as "video" with its first frame as the result's image, compressed first
 * (the video plays meanwhile) when the config asks.
 */
public class JCameraActivity extends BaseProtectionActivity {
    /**
     * Key of the serialized JCameraConfig in the starting intent.
     */
    private static final String EXTRA_CONFIG = "config";
    /**
     * Request codes only route results in onActivityResult; each must differ from the others.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_CROP = 65281;
    private static final int REQUEST_RECORD = 2;
    /** The camera library's "record only" capture mode. */
    private static final int CAPTURE_MODE_RECORD = 0x102;

    /**
     * Read from the intent in onCreate; the caller must pass it, or the image-home check below
     * throws.
     */
    private JCameraConfig config;
    private String imageFileName;
    /**
     * Taken from the crop intent before launch, because the crop result's own data is not read.
     */
    private Uri cropOutput;
    /**
     * Shared list returned by getEditedImagePaths; this class never adds to it.
     */
    private final List<String> editedImagePaths = new ArrayList<>();
    private VideoView videoView;
    private View loadingView;
    /**
     * Set to true when compression starts; others change it through setProcessing.
     */
    private boolean processing;
    /**
     * Kept so onDestroy can cancel a compression still running.
     */
    private AsyncTask<Void, Double, Exception> compressTask;

    /**
     * Starting from the fragment makes the result arrive in the fragment's onActivityResult.
     */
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
        // Without a configured home, files go to a "camera" folder in the app cache, stored with a
        // trailing separator.
        if (config.getImageHome() == null) {
            File home = new File(getCacheDir(), "camera");
            home.mkdirs();
            config.setImageHome(home.getPath() + File.separator);
        }
        if (config.getCaptureMode() == CAPTURE_MODE_RECORD) {
            setContentView(R.layout.activity_jcamera_video);
            videoView = findViewById(R.id.vvJCameraVideo);
            loadingView = findViewById(R.id.pbJCameraLoading);
            // On recreation the recorder is not launched again; its result still arrives in
            // onActivityResult.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
            }
        } else if (savedInstanceState == null) {
            restartCamera(this);
        }
    }

    /**
     * A recorded video: kept under the image home with its first frame as the thumbnail; it plays
     * while the config has it compressed (JCameraProgressListener), else it goes back at once.
     */
    private void onVideoRecorded(Uri recorded) {
        // One stamp names all three files so they stay paired; with stamp 123 they are
        // VID_123.mp4, VID_123.jpg and VID_123_c.mp4.
        String stamp = String.valueOf(System.currentTimeMillis());
        File video = new File(config.getImageHome(), "VID_" + stamp + ".mp4");
        File thumbnail = new File(config.getImageHome(), "VID_" + stamp + ".jpg");
        // The recorder hands back a content URI, so the video is copied into a real file for the
        // thumbnail and compressor. A failed copy closes the screen without setting a result, so
        // the caller sees a cancel.
        try (InputStream in = getContentResolver().openInputStream(recorded)) {
            Files.copy(in, video.toPath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // If no frame can be read, nothing is saved, but the URI below is still built from the
        // same path.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame != null) {
            ImageLoader.saveBitmap(frame, thumbnail.getPath());
        }
        Uri thumbnailUri = Uri.fromFile(thumbnail);
        // Without compression the original file is returned at once as kind 2.
        if (!config.isVideoNeedCompress()) {
            finishWithVideoPath(this, 2, thumbnailUri, video.getPath());
            return;
        }
        // The recorded video plays while the compressor works in the background.
        videoView.setVideoURI(Uri.fromFile(video));
        videoView.start();
        processing = true;
        String compressed = new File(config.getImageHome(), "VID_" + stamp + "_c.mp4").getPath();
        // The listener gets the compressed target path, the kind, the thumbnail and the original
        // path, and is left to finish the screen.
        compressTask = VideoCompressor.compress(video.getPath(), compressed,
                new JCameraProgressListener(this, compressed, 2, thumbnailUri, video.getPath()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh listener is built for each result, so it holds no state between results.
        CameraCaptureListener listener = new CameraCaptureListener(this);
        if (requestCode == REQUEST_RECORD) {
            // Both RESULT_OK and a URI are needed; anything else closes the screen with no result.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                onVideoRecorded(data.getData());
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // A cancelled photo is handed to the listener's quit instead of finishing here.
            if (resultCode != RESULT_OK) {
                listener.quit();
                return;
            }
            // ACTION_IMAGE_CAPTURE was started without EXTRA_OUTPUT, so the camera returns only a
            // small bitmap under "data", which may be absent.
            Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            // Cropping is offered only when there is a photo and the config asks for a cut; a null
            // photo still goes to captureSuccess.
            if (photo != null && config.getCutImageConfig() != null) {
                listener.onQuickCapture(photo);
            } else {
                listener.captureSuccess(photo);
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // The crop wrote to the output URI that startActivityForCrop recorded, so that URI
                // is the result.
                listener.captureSuccess(Collections.singletonList(cropOutput));
            } else {
                // A cancelled crop starts a new photo instead of closing the screen.
                restartCamera(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (compressTask != null) {
            // cancel(true) may interrupt the compression thread, so no result is delivered after
            // the screen is gone.
            compressTask.cancel(true);
        }
        super.onDestroy();
    }

    public static boolean isProcessing(JCameraActivity activity) {
        return activity.processing;
    }

    public static void setProcessing(JCameraActivity activity, boolean processing) {
        activity.processing = processing;
    }

    public static VideoView getVideoView(JCameraActivity activity) {
        return activity.videoView;
    }

    public static View getLoadingView(JCameraActivity activity) {
        return activity.loadingView;
    }

    public static AsyncTask<Void, Double, Exception> getCompressTask(JCameraActivity activity) {
        return activity.compressTask;
    }

    public static JCameraConfig getCaptureConfig(JCameraActivity activity) {
        return activity.config;
    }

    public static String getImageFileName(JCameraActivity activity) {
        return activity.imageFileName;
    }

    /**
     * For imageFileName IMG_123.jpg this gives edit_IMG_123.jpg.
     */
    public static String getEditImageFileName(JCameraActivity activity) {
        return "edit_" + activity.imageFileName;
    }

    public static List<String> getEditedImagePaths(JCameraActivity activity) {
        return activity.editedImagePaths;
    }

    /** A new photo, under a new file name. */
    public static void restartCamera(JCameraActivity activity) {
        // A new name is set before each shot, so a retake after a cancelled crop gets its own file
        // name.
        activity.imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    public static void startActivityForCrop(JCameraActivity activity, Intent cropIntent) {
        // The output URI is stored before the crop is launched so it is known when the result
        // comes back.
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
        // The thumbnail stands in as the single image, and the video URI travels as a separate
        // extra.
        activity.setResult(RESULT_OK, new Intent()
                .putExtra("data", new JCameraResult(activity.config.getOptMode(), Collections.singletonList(thumbnail)))
                .putExtra("video", video));
        activity.finish();
    }

    /**
     * Turns a plain path into a file URI for finishWithVideo.
     */
    public static void finishWithVideoPath(JCameraActivity activity, int kind, Uri thumbnail, String videoPath) {
        finishWithVideo(activity, kind, thumbnail, Uri.fromFile(new File(videoPath)));
    }
}
