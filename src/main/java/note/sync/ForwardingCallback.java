/*
 * Listener that passes pre-execute, post-execute and progress calls straight to a delegate, and
 * does nothing when the delegate is null. NoteManager subclasses it anonymously to reshape a
 * result before forwarding it.
 */
package note.sync;

import app.base.task.AsyncTaskListener;

public class ForwardingCallback implements AsyncTaskListener {
    public final NoteManager noteManager;
    public final AsyncTaskListener delegate;

    public ForwardingCallback(NoteManager noteManager, AsyncTaskListener delegate) {
        this.noteManager = noteManager;
        this.delegate = delegate;
    }

    @Override
    public void onPreExecute() {
        if (delegate != null) {
            delegate.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (delegate != null) {
            delegate.onPostExecute(result);
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
        if (delegate != null) {
            delegate.onUpdateProgress(progress);
        }
    }
}
