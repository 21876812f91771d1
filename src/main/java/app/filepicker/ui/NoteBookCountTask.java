/*
 * Refreshes notebook note counts off the main thread, then redraws the list. For the book with cid
 * "-2", the count comes from noteDao.getCount(5) and is stored on that book. The book with cid
 * "-3" is skipped. Every other book's count from NoteBookManager is written onto the selectedBooks
 * entry with the same cid, not onto the book itself. Both lists are shared with the fragment and
 * changed on the background thread.
 */
package app.filepicker.ui;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import app.base.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;

import java.util.List;

public class NoteBookCountTask extends AsyncTask<Object, Object, Object> {
    public final NoteListFragment owner;
    public final List books;
    public final List selectedBooks;

    public NoteBookCountTask(NoteListFragment owner, List books, List selectedBooks) {
        this.owner = owner;
        this.books = books;
        this.selectedBooks = selectedBooks;
    }

    @Override
    public Object doInBackground(Object... objects) {
        // The activity is checked once here; it is not checked again during the loop.
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(owner))) {
            return null;
        }
        if (books == null || books.isEmpty()) {
            return null;
        }
        for (Object o : books) {
            NoteBook book = (NoteBook) o;
            // Cancellation is checked once per book, so the loop stops before the next book's
            // count query.
            if (isCancelled()) {
                return null;
            }
            if (TextUtils.equals(book.getCid(), "-2")) {
                int count = NoteListFragment.getNoteDao(owner).getCount(5);
                book.setNumCount(count);
                continue;
            }
            if (TextUtils.equals(book.getCid(), "-3")) {
                continue;
            }
            int count = NoteListFragment.getNoteBookManager(owner).getNoteCount(book);
            // The count is queried even when no selected book matches. Because of the break, only
            // the first match by cid is updated.
            if (!selectedBooks.isEmpty()) {
                // Entries that are not NoteBook are skipped.
                for (Parcelable o2 : (List<Parcelable>) selectedBooks) {
                    if (o2 instanceof NoteBook) {
                        NoteBook selectedBook = (NoteBook) o2;
                        if (TextUtils.equals(book.getCid(), selectedBook.getCid())) {
                            selectedBook.setNumCount(count);
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(owner))) {
            return;
        }
        super.onPostExecute(result);
        if (isCancelled()) {
            return;
        }
        // Redraws with whatever counts were set, including none if the loop ended early.
        if (null != NoteListFragment.getNoteListAdapter(owner)) {
            NoteListFragment.getNoteListAdapter(owner).notifyDataSetChanged();
        }
    }
}
