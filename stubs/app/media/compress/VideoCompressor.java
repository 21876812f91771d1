/*
 * Stand-in for the video compressor (a native transcoder that no registry serves): it writes the
 * video to the target file unchanged, a block at a time, telling the listener its progress, and
 * then success; a cancelled run tells cancel, a failed one failure.
 */
package app.media.compress;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The copy starts at once on AsyncTask's default executor, and the task is returned so the caller
 * can cancel it; every listener call is made on the main thread.
 */
public class VideoCompressor {

    public interface CompressListener {
        void onProgress(double progress);

        void onSuccess();

        void onCancel();

        void onFailure(Exception ex);
    }

    public static AsyncTask<Void, Double, Exception> compress(final String source, final String target,
                                                              final CompressListener listener) {
        AsyncTask<Void, Double, Exception> task = new AsyncTask<Void, Double, Exception>() {
            @Override
            protected Exception doInBackground(Void... nothing) {
                File in = new File(source);
                try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(target)) {
                    byte[] block = new byte[64 * 1024];
                    long done = 0;
                    publishProgress(0d);
                    for (int n; (n = input.read(block)) > 0 && !isCancelled(); ) {
                        output.write(block, 0, n);
                        done += n;
                        publishProgress(100d * done / Math.max(1, in.length()));
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onProgressUpdate(Double... progress) {
                listener.onProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(Exception failure) {
                if (failure == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(failure);
                }
            }

            @Override
            protected void onCancelled(Exception result) {
                listener.onCancel();
            }
        };
        task.execute();
        return task;
    }
}
