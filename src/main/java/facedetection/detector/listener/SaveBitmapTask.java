/*
 * Saves a bitmap as a JPEG at quality 80, creating the target directory first if needed.
 * Afterwards it posts a SaveResultRunnable to the activity's handler saying whether the write
 * worked.
 */
package facedetection.detector.listener;

import android.graphics.Bitmap;

import com.elnoren.facedetection.opencv.activity.FaceDetectorActivity2;

import app.protect.util.ImageSaver;

import java.io.File;

public class SaveBitmapTask implements Runnable {
    public final FaceDetectorActivity2 activity;
    public final File directory;
    public final Bitmap bitmap;
    public final File file;

    public SaveBitmapTask(FaceDetectorActivity2 activity, File directory, Bitmap bitmap, File file) {
        this.activity = activity;
        this.directory = directory;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Any exception here, including one from saveBitmap, leaves success false and skips
            // recycling; the bitmap is recycled only after a save call that returned.
            success = ImageSaver.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
            // 释放bitmap所占内存
            bitmap.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Posted even after a failure, so the activity hears about failures as well as
            // successes; an error while posting is only printed.
            activity.getWeakHandler().post(new SaveResultRunnable(this, success));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
