/*
 * Listener for a note upload that broadcasts the outcome over EventBus before passing it to the
 * caller's listener. A null result is forwarded with no events. For a non-null reply, result 1
 * first posts a list refresh event and a sync event for the cid, and then every such reply posts a
 * NoteResultEvent carrying it. Pre-execute and progress calls are forwarded unchanged.
 */
package note.sync;

import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.base.task.AsyncTaskListener;
import app.main.mobile.note.event.NoteListRefreshEvent;
import app.main.mobile.note.event.NoteResultEvent;
import app.main.mobile.note.event.NoteSyncEvent;

public class NoteSyncCallback implements AsyncTaskListener {
    public final NoteManager noteManager;
    public final AsyncTaskListener delegate;
    public final String cid;

    public NoteSyncCallback(NoteManager noteManager, AsyncTaskListener delegate, String cid) {
        this.noteManager = noteManager;
        this.delegate = delegate;
        this.cid = cid;
    }

    @Override
    public void onPreExecute() {
        if (delegate != null) {
            delegate.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) {
            if (delegate != null) {
                delegate.onPostExecute(result);
            }
            return;
        }

        TData data = (TData) result;
        if (data.getResult() == 1) {
            NoteListRefreshEvent event = new NoteListRefreshEvent();
            event.setCid(cid);
            EventBus.getDefault().post(event);

            NoteSyncEvent event2 = new NoteSyncEvent();
            event2.setCid(cid);
            EventBus.getDefault().post(event2);
        }

        // Posted on failure too, so subscribers get each non-null reply together with its cid.
        EventBus.getDefault().post(new NoteResultEvent(cid, data));

        // The caller's listener runs only after all the posts above.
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
