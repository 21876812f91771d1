/*
 * Converts byte counts reported during an upload into a whole percentage for AvatarUploadTask.
 */
package app.profile;

import app.main.module.upload.ProgressMultipartEntity;

public class ProgressListener implements ProgressMultipartEntity.TransferListener {
    public final AvatarUploadTask task;
    public final long totalLength;

    public ProgressListener(AvatarUploadTask task, long totalLength) {
        this.task = task;
        this.totalLength = totalLength;
    }

    @Override
    public void transferred(long num) {
        // Example: 512 of 2048 bytes gives 25.0, passed on as 25. Any value above 100 is clamped
        // to 100.
        float progress = (float) num / totalLength * 100;
        int percent = (int) progress;
        task.onProgressUpdate( percent > 100 ? 100 : percent );
    }
}
