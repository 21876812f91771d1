package note.sync;

import app.main.mobile.transfer.FileTransferHelper;

/**
 * Bound to one load task. Transferred counts are accepted and change nothing.
 */
public class TransferProgressListener implements FileTransferHelper.TransferListener {

    public final NoteDetailLoadTask task;

    public TransferProgressListener(NoteDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void transferred(long n) {
    }
}
