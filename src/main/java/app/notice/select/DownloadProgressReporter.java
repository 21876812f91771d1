/*
 * Turns each transferred count into a whole percentage of DownloadHelper.getTotalSize(owner) and
 * publishes it through DownloadHelper.publishProgress.
 */
package app.notice.select;

import app.transfer.FileTransferHelper;

public class DownloadProgressReporter implements FileTransferHelper.TransferListener {
    public final DownloadHelper owner;

    public DownloadProgressReporter(DownloadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void transferred(long progress) {
        // Float division then truncation: 512 of 2048 gives 25, and 1000 of 3000 gives 33.
        DownloadHelper.publishProgress(
                owner,
                new Integer[]{(int) ((float) progress / DownloadHelper.getTotalSize(owner) * 100.0F)});
    }
}
