/*
 * Walks the UI from the Mine tab into a notebook, long-presses a note, and checks the intent that
 * the popup menu's btn3 entry starts. After signing in and syncing, the test polls until the DAO
 * holds three notes. It then opens the notes root and the 语文 book, and finds the 第一课 note by
 * scanning the list adapter. It asserts that CreateNoticeActivity2 is the target, that the source
 * is SOURCE_NOTE, and that the "attachmentList" extra carries exactly one Attachment. After each
 * test, the static NoteManager instance is cleared.
 */
package com.elnoren.mobile;

import static com.elnoren.mobile.AccountTestSupport.signIn;
import static com.elnoren.mobile.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.main.mobile.note.dao.NoteDao;
import app.note.NoteArgs;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import note.sync.NoteManager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A note sent from the notes list's menu ("待办") reaches the notice composer as its attachment. */
public class NoticeShareTest extends AppTestBase {

    @After
    public void forget() {
        // NoteManager keeps its singleton in this static field, so clearing it makes the next
        // test's getInstance build a new manager rather than reuse this test's.
        NoteManager.instance = null;
    }

    /**
     * Returns the adapter index of the first Note whose title, or NoteBook whose name, equals the
     * given text, and -1 when there is no adapter or no match. Callers poll it with waitFor until
     * it is >= 0. Because && binds tighter than ||, the two instanceof tests are alternatives, and
     * each one guards its own cast.
     */
    private static int position(Activity activity, String title) {
        ListView list = activity.findViewById(R.id.lvTopic);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Note && title.equals(((Note) item).getTitle())
                    || item instanceof NoteBook && title.equals(((NoteBook) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aNoteFromTheNotesMenuOpensTheComposerWithIt() throws Exception {
        signIn("student01", "study2024");
        NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes();
        // The note count is polled rather than read once after syncNotes; the walk below needs all
        // three notes stored first.
        assertTrue(waitFor(() -> NoteDao.getInstance(RuntimeEnvironment.getApplication()).queryNotes(null, null).size() == 3));
        app.group.ui.MineFragment mine = MineTabTest.mineTab();
        tap(mine.getView().findViewById(R.id.note));
        // The tap only records the intent it starts, and open launches that intent as the next
        // activity.
        Activity root = open(nextStarted(mine.getActivity()));
        assertTrue(waitFor(() -> position(root, "语文") >= 0));
        ListView rootList = root.findViewById(R.id.lvTopic);
        int book = position(root, "语文");
        // performItemClick needs a row view, so getView with a null convertView inflates a fresh
        // one; the position doubles as the id.
        rootList.performItemClick(rootList.getAdapter().getView(book, null, rootList), book, book);
        Activity notebook = open(nextStarted(root));
        assertTrue(waitFor(() -> position(notebook, "第一课") >= 0));
        ListView list = notebook.findViewById(R.id.lvTopic);
        int position = position(notebook, "第一课");
        // The long-click listener is called directly with id 0, instead of a simulated press, so
        // the menu shows at once.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        // The menu is a PopupWindow, not a dialog, so it is fetched as the latest popup recorded
        // by the application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn3).performClick();

        Intent compose = nextStarted(notebook);
        assertEquals(CreateNoticeActivity2.class.getName(), compose.getComponent().getClassName());
        assertEquals(NoteArgs.SOURCE_NOTE, compose.getIntExtra(NoteArgs.KEY_SOURCE, 0));
        // The attachments come back as one serialized List; one element is expected, built from
        // the long-pressed note.
        List<?> attachments = (List<?>) compose.getSerializableExtra("attachmentList");
        assertEquals(1, attachments.size());
        assertTrue(attachments.get(0) instanceof Attachment);
        assertTrue(open(compose) instanceof CreateNoticeActivity2);
    }
}
