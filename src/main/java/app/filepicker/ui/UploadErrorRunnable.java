package app.filepicker.ui;

/**
 * Tells the attachments page that its upload form could not be built.
 */
public class UploadErrorRunnable implements Runnable {
    public final MultipartUploadTask task;

    public UploadErrorRunnable(MultipartUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UploadFragment.onUploadFailed(task.owner, task);
    }
}
