/*
 * Starts the note list screen for a notebook and holds a process-wide busy flag that callers set
 * and read themselves. The launch passes only the notebook on, and openNoteWithExtras funnels its
 * call into openNote.
 */
package app.note.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;

import java.util.ArrayList;

import a.f.n.base.ActivityLauncher;
import app.filepicker.ui.NoteListFragment;

/**
 * Opens a notebook's note list once its load has finished (the NoteBook callbacks); busy is set
 * while a load runs so a second tap does not start another.
 */
public final class NoteHelper {
    /**
     * volatile so a value set on one thread is seen at once by a check on another.
     */
    private static volatile boolean busy;

    private NoteHelper() {
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    public static void openNote(Context context, Fragment fragment, NoteBook noteBook, String bookName, ArrayList pageList,
                                boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive,
                                ArrayList pageList2, boolean flagSix, int position, String title, String extra,
                                PageMark mark, CBook book) {
        Bundle args = new Bundle();
        // With a null notebook the list opens with an empty bundle.
        if (noteBook != null) {
            args.putParcelable("noteBook", noteBook);
        }
        // Uses the fragment's activity while it is attached; a null or detached fragment falls
        // back to the given context.
        ActivityLauncher.start(fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context,
                NoteListFragment.class, args);
    }

    public static void openNoteWithExtras(Context context, Fragment fragment, NoteBook noteBook, String bookName, ArrayList pageList,
                                          boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive,
                                          ArrayList pageList2, boolean flagSix, int position, String title, String extra,
                                          PageMark mark, CBook book, String path, String name, int count) {
        // path, name and count are not forwarded; every other argument goes to openNote unchanged.
        openNote(context, fragment, noteBook, bookName, pageList, flagOne, flagTwo, flagThree, flagFour, flagFive,
                pageList2, flagSix, position, title, extra, mark, book);
    }
}
