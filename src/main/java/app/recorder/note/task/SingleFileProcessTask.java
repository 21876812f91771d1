/*
 * Saves a bitmap to a file on the calling thread and posts the result to the main thread, where
 * SingleFileUploadResultTask records and uploads it as an image. Unlike ImageProcessTask, a failed
 * save is reported to the callback through SingleFileUploadFailTask.
 */
package app.recorder.note.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.core.util.ImageUtils;

public class SingleFileProcessTask implements Runnable {
        public final DrawNoteModelImpl noteModel;
        public final Bitmap bitmap;
        public final Context context;
        public final RecordCallbacks.ResultCallback callback;

        public SingleFileProcessTask(DrawNoteModelImpl noteModel, Bitmap bitmap, Context context, RecordCallbacks.ResultCallback callback) {
            this.noteModel = noteModel;
            this.bitmap = bitmap;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A null path from saveBitmap marks failure. Quality 100 keeps the file as large as
            // the encoder produces at full quality.
            final String savedFile = ImageUtils.saveBitmap(bitmap, 100);
            final int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            if (savedFile != null) {
                SharedPreferences mPrefrence = this.context.getSharedPreferences("elnoren_setting_prefrence", Context.MODE_PRIVATE);
                // The album setting defaults to true when the user never changed it.
                if (mPrefrence.getBoolean("album_setting", true)) {
                    ImageUtils.addToAlbum(this.context, savedFile);
                }

                // Height and width are read before posting, so the main-thread task needs only
                // these values and the path.
                new Handler(Looper.getMainLooper()).post(new SingleFileUploadResultTask(this, height, width, savedFile));
            } else {
                new Handler(Looper.getMainLooper()).post(new SingleFileUploadFailTask(this));
            }

        }
    }
