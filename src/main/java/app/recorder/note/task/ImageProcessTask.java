/*
 * Saves a bitmap to a file on the calling thread, optionally adds it to the device album, and then
 * posts the outcome to the main thread. A successful save posts ImageUploadResultTask with the
 * bitmap's dimensions and path, which attaches the image to the current note. A failed save posts
 * ImageUploadFailTask.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.core.util.ImageUtils;

public class ImageProcessTask implements Runnable {
        public final DrawNoteModelImpl noteModel;
        public final Bitmap bitmap;
        public final Activity activity;
        public final RecordCallbacks.ResultCallback callback;

        public ImageProcessTask(DrawNoteModelImpl noteModel, Bitmap bitmap, Activity activity, RecordCallbacks.ResultCallback callback) {
            this.noteModel = noteModel;
            this.bitmap = bitmap;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Saves the bitmap at quality 100. A null path means the save failed, and that selects
            // the failure branch below.
            final String imagePath = ImageUtils.saveBitmap(bitmap, 100);
            // The dimensions are read here, on the worker thread, and passed by value, so the
            // result task does not need the bitmap.
            final int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            if (imagePath != null) {
                SharedPreferences mPrefrence = this.activity.getSharedPreferences("elnoren_setting_prefrence", Context.MODE_PRIVATE);
                // The album setting defaults to true, so the image is added to the album unless
                // the user has turned it off.
                if (mPrefrence.getBoolean("album_setting", true)) {
                    ImageUtils.addToAlbum(this.activity, imagePath);
                }

                // Posted to the main looper so that the note model and the callback are touched
                // only on the UI thread.
                new Handler(Looper.getMainLooper()).post(new ImageUploadResultTask(this, height, width, imagePath));
            } else {
                new Handler(Looper.getMainLooper()).post(new ImageUploadFailTask(this));
            }

        }
    }
