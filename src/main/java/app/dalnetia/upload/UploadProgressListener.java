/*
 * Forwards upload progress from the request body to DalneTiaUploader's FolderAdapterHelper
 * callback, if one was given.
 */
package app.dalnetia.upload;

import app.base.feature.dalnetia.FolderAdapterHelper;

public class UploadProgressListener implements ProgressListener {
    public final DalneTiaUploader uploader;
    public final FolderAdapterHelper callback;

    public UploadProgressListener(DalneTiaUploader uploader, FolderAdapterHelper callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        if (callback != null) {
            // The long counts are narrowed to int by a cast, and the done flag is not passed on.
            callback.onProgress((int) progress, (int) total);
        }
    }
}
