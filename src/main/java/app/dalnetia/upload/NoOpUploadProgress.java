/*
 * Progress listener that LifecycleImageUploader gives to each file upload; onProgress does
 * nothing, so no progress is reported.
 */
package app.dalnetia.upload;

public class NoOpUploadProgress implements ProgressListener {
    public final LifecycleImageUploader uploader;

    public NoOpUploadProgress(LifecycleImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
    }
}
