package app.cloud;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a picture to the cloud disk's storage in the background, telling the callback its
 * start, progress and answer (the storage's JSON).
 */
public class ImageUploadTask extends AsyncTask<Void, Integer, String> {
    public interface Callback {
        void onStart();

        void onProgress(int percent);

        void onSuccess(String json);

        void onFailure();
    }

    private final File file;
    private Callback callback;

    public ImageUploadTask(File file, Context context) {
        this.file = file;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        super.execute();
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String json = CloudUploader.post(file, "");
            publishProgress(100);
            return json;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String json) {
        if (json == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(json);
        }
    }

    /** Stops the upload; its answer is then dropped. */
    @Override
    public void onCancelled() {
        cancel(true);
    }
}
