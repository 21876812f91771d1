package note.sync;

import app.main.mobile.transfer.FileTransferHelper;

/**
 * Bound to one load task. Transferred counts are accepted and change nothing.
 */
public class TransferProgressListenerAlt implements FileTransferHelper.TransferListener {

    public final NoteDetailLoadTask task;

    public TransferProgressListenerAlt(NoteDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void transferred(long n) {
    }
}
