/*
 * Converts each transferred count into a whole percentage of UploadHelper.getTotalSize(owner),
 * e.g. 300 of 1200 gives 25, and publishes it.
 */
package app.notice.select;

import app.transfer.FileTransferHelper;

public class UploadProgressReporter implements FileTransferHelper.TransferListener {
    public final UploadHelper owner;

    public UploadProgressReporter(UploadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void transferred(long progress) {
        UploadHelper.publishProgress(
                owner,
                new Integer[]{(int) ((float) progress / UploadHelper.getTotalSize(owner) * 100.0F)});
    }
}
