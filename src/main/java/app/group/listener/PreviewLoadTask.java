package app.group.listener;

import android.os.AsyncTask;

/**
 * Loads the picture again after a failure: its thumbnail (or the original) from the cache or the
 * server.
 */
public class PreviewLoadTask extends AsyncTask<Void, Void, String> {
    public final ImagePreviewController controller;

    public PreviewLoadTask(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    protected String doInBackground(Void... params) {
        return controller.thumbnailUrl != null ? controller.thumbnailUrl : controller.imageUrl;
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null && !controller.isFinishing()) {
            ImagePreviewController.accessLoadImageFromPath(controller, path);
        }
    }
}
