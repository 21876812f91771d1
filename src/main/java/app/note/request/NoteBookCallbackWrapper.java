/*
 * Completion callback for a note-book request. Like NoteBookCallback, it clears the busy flag,
 * stops on a destroyed context or a null result, and saves a successful NoteBook. It then passes
 * the result to a delegate instead of opening a note.
 */
package app.note.request;

import app.main.mobile.note.dao.NoteBookDao;
import app.base.util.ImageLoader;
import app.base.task.TaskCallback;

import android.content.Context;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public final class NoteBookCallbackWrapper implements TaskCallback {
    public final Context context;
    public final TaskCallback delegate;

    public NoteBookCallbackWrapper(Context context, TaskCallback delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onUpdateProgress(Object progress) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object result) {
        NoteHelper.setBusy(false);
        if (ImageLoader.isDestroyed(context)) {
            return;
        }
        if (result == null) {
            return;
        }
        TData<NoteBook> data = (TData<NoteBook>) result;
        NoteBook noteBook = null;
        if (data.getResult() == 1) {
            noteBook = data.getData();
            if (noteBook != null) {
                NoteBookDao.getInstance(context).save(noteBook);
            }
        }
        if (delegate != null) {
            // The delegate gets the unwrapped NoteBook, or null when the result code was not 1. It
            // is not called at all after the early returns above.
            delegate.onPostExecute(noteBook);
        }
    }
}
