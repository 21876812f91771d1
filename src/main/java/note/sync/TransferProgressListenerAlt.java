/*
 * Second transfer listener of the same shape: it holds a note detail load task, and its
 * transferred callback has an empty body, so counts are dropped.
 */
package note.sync;

import app.main.module.upload.ProgressMultipartEntity;

public class TransferProgressListenerAlt implements ProgressMultipartEntity.TransferListener {

    public final NoteDetailLoadTask task;

    public TransferProgressListenerAlt(NoteDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void transferred(long n) {
    }
}
