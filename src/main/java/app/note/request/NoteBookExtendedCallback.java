/*
 * Completion callback for a note-book request that also carries a path, a name and a count. It
 * clears NoteHelper's busy flag, saves a successfully returned NoteBook, and opens the note
 * through NoteHelper.openNoteWithExtras. onPreExecute and onUpdateProgress do nothing. The
 * captured fields only ride through to that call.
 */
package app.note.request;

import app.main.mobile.note.dao.NoteBookDao;
import app.base.util.ImageLoader;
import app.base.task.TaskCallback;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;
import com.fanzhou.to.TData;

import java.util.ArrayList;

public final class NoteBookExtendedCallback implements TaskCallback {
    public final Context context;
    public final int type;
    public final Fragment fragment;
    public final String bookName;
    public final ArrayList pageList;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;
    public final boolean flagFive;
    public final ArrayList pageList2;
    public final boolean flagSix;
    public final int position;
    public final String extra;
    public final PageMark mark;
    public final CBook book;
    /**
     * path, name and count are appended after the NoteBookCallback arguments when the note is
     * opened.
     */
    public final String path;
    public final String name;
    public final int count;

    /**
     * Arguments are forwarded by position, so their order must match openNoteWithExtras.
     */
    public NoteBookExtendedCallback(Context context, int type, Fragment fragment, String bookName, ArrayList pageList, boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive, ArrayList pageList2, boolean flagSix, int position, String extra, PageMark mark, CBook book, String path, String name, int count) {
        this.context = context;
        this.type = type;
        this.fragment = fragment;
        this.bookName = bookName;
        this.pageList = pageList;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
        this.flagFive = flagFive;
        this.pageList2 = pageList2;
        this.flagSix = flagSix;
        this.position = position;
        this.extra = extra;
        this.mark = mark;
        this.book = book;
        this.path = path;
        this.name = name;
        this.count = count;
    }

    @Override
    public void onUpdateProgress(Object progress) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object result) {
        // Cleared first so that the busy state is released even when the method returns early
        // below.
        NoteHelper.setBusy(false);
        // After a destroyed context, nothing is saved or opened.
        if (ImageLoader.isDestroyed(context)) {
            return;
        }
        if (result == null) {
            return;
        }
        // Unchecked cast; any other result type throws ClassCastException.
        TData<NoteBook> data = (TData<NoteBook>) result;
        NoteBook noteBook = null;
        // Only result code 1 saves the NoteBook. Otherwise noteBook stays null and the note is
        // still opened with null.
        if (data.getResult() == 1) {
            noteBook = data.getData();
            if (noteBook != null) {
                NoteBookDao.getInstance(context).save(noteBook);
            }
        }
        // Type 8 passes the attach_note resource string; other types pass an empty string.
        if (type == 8) { //附件笔记
            NoteHelper.openNoteWithExtras(context, fragment, noteBook, bookName, pageList, flagOne, flagTwo, flagThree, flagFour, flagFive, pageList2, flagSix, position, context.getString(R.string.attach_note), extra, mark, book, path, name, count);
        } else {
            NoteHelper.openNoteWithExtras(context, fragment, noteBook, bookName, pageList, flagOne, flagTwo, flagThree, flagFour, flagFive, pageList2, flagSix, position, "", extra, mark, book, path, name, count);
        }
    }
}
