package app.filepicker.ui;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elnoren.mobile.note.NoteInfo;

import java.util.List;

import app.main.mobile.note.dao.NoteDao;

/**
 * A pager of note items: the notes in a list one a row, the page shown selected by its index. Its
 * runnables (DelayedCallRunnable, IntArgsRunnable, PageScrollRunnable, SaveRunnable,
 * ScrollToEndRunnable, ScrollToPageRunnable, SetStateRunnable) replay its calls later. A note saved
 * here keeps its text and its sharing (public 1, shared 2, else 0) on the device, to be sent.
 */
public class NoteCallback {
    private final ListView listView;
    private final List<NoteInfo> notes;
    private final BaseAdapter adapter;
    private boolean firstLoad = true;
    private int page;

    public NoteCallback(ListView listView, List<NoteInfo> notes, BaseAdapter adapter) {
        this.listView = listView;
        this.notes = notes;
        this.adapter = adapter;
    }

    public int getCount() {
        return notes.size();
    }

    /** The page at index, scrolled to smoothly or at once; an index outside the notes is none. */
    public void selectItem(int index, boolean smooth) {
        if (index < 0 || index >= notes.size()) {
            return;
        }
        page = index;
        if (smooth) {
            listView.smoothScrollToPosition(index);
        } else {
            listView.setSelection(index);
        }
    }

    public void selectItemWithOffset(int index, int offset) {
        if (index < 0 || index >= notes.size()) {
            return;
        }
        page = index;
        listView.setSelectionFromTop(index, offset);
    }

    /** A note changed: read again from the device when reload, the rows redrawn when notify. */
    public void onItemChanged(int index, boolean reload, boolean notify) {
        if (reload) {
            NoteInfo info = notes.get(index);
            com.elnoren.mobile.note.Note saved = NoteDao.getInstance(listView.getContext()).get(info.getCid());
            if (saved != null) {
                info.setTitle(saved.getTitle());
                info.setContent(saved.getContent());
            }
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemMoved(int from, int to) {
        notes.add(to, notes.remove(from));
        adapter.notifyDataSetChanged();
    }

    public void saveNote(int index, boolean isPublic, boolean isShared, String text) {
        NoteInfo info = notes.get(index);
        info.setContent(text);
        info.setOpenedState(isPublic ? 1 : isShared ? 2 : 0);
        NoteDao.getInstance(listView.getContext()).updateNote(info, true);
        adapter.notifyDataSetChanged();
    }

    /** The list's scroll state; once it rests (0) the page is shown where it begins. */
    public void applyState(int state, int page) {
        if (state == 0) {
            selectItem(page, false);
        }
    }

    public static int getPage(NoteCallback callback) {
        return callback.page;
    }

    public static boolean isFirstLoad(NoteCallback callback) {
        return callback.firstLoad;
    }

    public static void setFirstLoad(NoteCallback callback, boolean firstLoad) {
        callback.firstLoad = firstLoad;
    }
}
