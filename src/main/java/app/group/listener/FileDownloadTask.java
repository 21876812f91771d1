package app.group.listener;

import app.base.util.FileUtil;

import android.os.AsyncTask;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * Writes the downloaded body to the host's file path in the background, then shows the saved
 * image.
 */
public class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final DownloadHost host;
    public final j.u_2 response;

    public FileDownloadTask(DownloadHost downloadHost, j.u_2 downloadResponse) {
        this.host = downloadHost;
        this.response = downloadResponse;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Any exception while writing is printed and returned as false, so the image is only shown
        // after a complete write.
        try {
            FileUtil.writeToFile(this.host.filePath, ((ResponseBody) this.response.a()).byteStream());
            return Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The progress view is hidden whether or not the download succeeded.
        ImagePreviewController.getProgressView(this.host.controller).setVisibility(8);
        if (result.booleanValue()) {
            File newImageFile = new File(this.host.filePath);
            ImagePreviewController.setImageFile(this.host.controller, newImageFile);
            ImagePreviewController.showImage(this.host.controller);
            // Saving happens only after the new file has been set and shown, and only if a save
            // was requested.
            if (ImagePreviewController.isSaveRequested(this.host.controller)) {
                ImagePreviewController.saveImage(this.host.controller);
            }
        }
    }
}
