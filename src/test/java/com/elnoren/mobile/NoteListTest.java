package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.FragmentHostActivity;
import app.filepicker.ui.NoteListFragment;
import app.main.mobile.note.NoteSyncManager;
import app.main.mobile.note.dao.NoteDao;
import note.sync.NoteManager;

/** P16 J1-J4: the note browser as "my notes" opens it (ActivityLauncher.startFragment). */
public class NoteListTest extends AccountTestSupport {

    @After
    public void forget() {
        NoteManager.instance = null;
    }

    private static NoteDao dao() {
        return NoteDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in and brings the seed's notebooks and notes onto the device. */
    private static void signInAndSync() throws Exception {
        signIn("student01", "study2024");
        NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes();
        assertTrue(waitFor(() -> dao().queryNotes(null, null).size() == 3));
    }

    private static Activity openList(Activity from, Bundle args) throws Exception {
        Intent intent = ActivityLauncher.intentFor(from == null ? RuntimeEnvironment.getApplication() : from,
                NoteListFragment.class, args);
        return open(intent);
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lvTopic);
    }

    /** The texts of the list's rows, header and footer left out. */
    private static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NoteBook) {
                rows.add(((NoteBook) item).getName() + " (" + ((NoteBook) item).getNumCount() + ")");
            } else if (item instanceof Note) {
                rows.add(((Note) item).getTitle());
            }
        }
        return rows;
    }

    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        int index = position + list.getHeaderViewsCount();
        return list.getAdapter().getView(index, null, list);
    }

    private static void tapRow(Activity activity, int position) {
        ListView list = list(activity);
        int index = position + list.getHeaderViewsCount();
        list.performItemClick(row(activity, position), index, index);
    }

    @Test
    public void rootListsTheDraftBoxNotebooksAndBinThenANotebookOpensItsNotes() throws Exception {
        signInAndSync();
        Activity root = openList(null, new Bundle());
        assertTrue(waitFor(() -> rows(root).contains("回收站 (2)")));
        assertEquals(List.of("草稿箱 (0)", "语文 (3)", "回收站 (2)"), rows(root));
        assertEquals("我的笔记", ((TextView) root.findViewById(R.id.ctb_title)).getText().toString());

        tapRow(root, 1);
        Intent next = nextStarted(root);
        assertEquals(FragmentHostActivity.class.getName(), next.getComponent().getClassName());
        Activity book = open(next);
        assertTrue(waitFor(() -> rows(book).size() == 2));
        assertEquals(List.of("古诗 (2)", "第一课"), rows(book));
        assertEquals("语文", ((TextView) book.findViewById(R.id.ctb_title)).getText().toString());

        tapRow(book, 1);
        Intent show = nextStarted(book);
        assertEquals(ShowNoteActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("n1", show.getStringExtra("noteId"));
        assertEquals("语文", show.getStringExtra("notebookName"));
    }
}
