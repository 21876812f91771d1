/*
 * Background job that writes the collected frame's bitmap as a JPEG at quality 80, creating the
 * cache folder if needed. It then posts the outcome to the activity's handler as a
 * SaveResultRunnable. Any exception during the save leaves saved false, which makes the activity
 * close instead of reporting the face.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.protect.util.ImageSaver;

import java.io.File;

/**
 * 存储帧数据
 */
public class SaveFrameTask implements Runnable {
    public final FaceCollectCallback owner;
    public final File directory;
    public final PreviewFrame frame;
    public final File file;
    public final RectF faceRect;

    public SaveFrameTask(FaceCollectCallback owner, File directory, PreviewFrame frame, File file, RectF faceRect) {
        this.owner = owner;
        this.directory = directory;
        this.frame = frame;
        this.file = file;
        this.faceRect = faceRect;
    }

    @Override
    public void run() {
        boolean saved = false;
        try {
            if (!directory.exists()) {
                // The mkdirs result is not checked; a folder that could not be created shows up as
                // a failed save.
                directory.mkdirs();
            }
            saved = ImageSaver.saveBitmap(frame.getBitmap(), file,
                    Bitmap.CompressFormat.JPEG, 80);
            // The bitmap is recycled right after saveBitmap returns, whether or not the save
            // succeeded, so it must not be used afterwards.
            frame.getBitmap().recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // The post sits in its own try block so that a save error still gets reported; if the
            // post itself throws, no result reaches the activity.
            owner.activity.getWeakHandler().post(new SaveResultRunnable(this, saved));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
