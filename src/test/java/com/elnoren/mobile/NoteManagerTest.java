/*
 * Checks the note sync layer against the server state that StandInServer keeps. A signed-in sync
 * fills the local notes, which are then listed by notebook, counted and searched. Single notes are
 * uploaded, and their outcome is reported both to a callback and on the default EventBus. The test
 * object itself is the EventBus subscriber and collects refresh and result events into the events
 * list in arrival order. Each test ends by unregistering and clearing the static NoteManager and
 * NoteEditorHelper instances, so the next test does not see this one's objects.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.common.task.AsyncTaskBase;
import app.main.mobile.note.dao.NoteDao;
import app.main.mobile.note.event.NoteListRefreshEvent;
import app.main.mobile.note.event.NoteResultEvent;
import note.sync.NoteEditorHelper;
import note.sync.NoteManager;
import server.StandInServer;

/** The notebook manager's sync, counts, searches and upload; the editor's content wait. */
public class NoteManagerTest extends AccountTestSupport {
    /**
     * Shared log of the events this object has received, in arrival order. Only the upload test
     * registers with EventBus, so it is the only test that fills and reads this log.
     */
    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onRefresh(NoteListRefreshEvent event) {
        // A notes list left open by an earlier test may fetch the server's notes meanwhile (no cid).
        if (event.getCid() != null) {
            events.add("refresh " + event.getCid());
        }
    }

    @Subscribe
    public void onResult(NoteResultEvent event) {
        // Records the numeric result of each upload outcome, so an accepted note logs "result 1"
        // and a refused one logs "result 0".
        events.add("result " + event.getData().getResult());
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // Clearing both static instances after every test means no test reuses the manager or
        // helper left by the test before it.
        NoteManager.instance = null;
        NoteEditorHelper.instance = null;
    }

    private static NoteManager manager() {
        return NoteManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Keeps the notes in the order the search returned them, so comparing against List.of also
     * checks that order.
     */
    private static List<String> titles(List<Note> notes) {
        List<String> titles = new ArrayList<>();
        for (Note note : notes) {
            titles.add(note.getTitle());
        }
        return titles;
    }

    @Test
    public void syncedBooksCountTheirChildrenAndNotesAreFoundByTitleOrText() throws Exception {
        signIn("student01", "study2024");
        manager().syncNotes();
        // syncNotes returns before the notes are stored, so the test polls. An empty query that
        // matches all three notes marks the end of the sync.
        assertTrue(waitFor(() -> manager().searchNotes("").size() == 3));

        List<NoteBook> top = manager().listNoteBooks(null);
        assertEquals(1, top.size());
        assertEquals("语文", top.get(0).getName());
        // The single top-level book reports a count of 3 for what lies beneath it, and
        // searchNoteBooks("古", book) finds the child book 古诗 inside it.
        assertEquals(3, top.get(0).getNumCount());
        assertEquals("古诗", manager().searchNoteBooks("古", top.get(0)).get(0).getName());

        assertEquals(List.of("登鹳雀楼"), titles(manager().searchNotes("黄河入海")));
        assertEquals(List.of("静夜思"), titles(manager().searchNotes("静夜")));
        // A tag taken from the stored HTML content matches no note, so markup inside the content
        // is not found by a search.
        assertEquals(0, manager().searchNotes("<b>").size());
        // Passing a book limits the search to the notes under that book, where 春 matches only 第一课.
        assertEquals(List.of("第一课"), titles(manager().searchNotes("春", top.get(0))));
    }

    @Test
    public void uploadSendsTheNoteAndTellsTheListsOnlyWhenTheServerTookIt() throws Exception {
        signIn("student01", "study2024");
        // The test registers only now, so the events asserted at the end come from the two uploads
        // alone. Refreshes without a cid are also possible, but onRefresh drops them.
        EventBus.getDefault().register(this);
        Note note = new Note();
        note.setCid("n9");
        note.setNotebookCid("b2");
        note.setTitle("望庐山瀑布");
        note.setContent("<p>飞流直下三千尺</p>");
        // The upload is given only the cid n9, so the note is saved to NoteDao first.
        NoteDao.getInstance(RuntimeEnvironment.getApplication()).save(note);
        AtomicReference<Object> answer = new AtomicReference<>();
        manager().uploadNote("n9", new AsyncTaskBase() {
            public void onPostExecute(Object result) {
                answer.set(result);
            }
        });
        assertTrue(waitFor(() -> answer.get() != null));
        // The callback receives a TData, and result 1 marks a note the server accepted. The server
        // state is then scanned for the title in the notes array keyed 200001.
        assertEquals(1, ((TData) answer.get()).getResult());
        boolean stored = false;
        for (JsonElement n : StandInServer.state().getAsJsonObject("notes").getAsJsonArray("200001")) {
            stored |= n.getAsJsonObject().get("title").getAsString().equals("望庐山瀑布");
        }
        assertTrue(stored);

        note.setCid("n10");
        // The same note goes out under a new cid with a notebook cid the server does not have, so
        // this upload is refused with the message 笔记本不存在.
        note.setNotebookCid("gone");
        NoteDao.getInstance(RuntimeEnvironment.getApplication()).save(note);
        // The answer is reset so that the wait below sees only the second upload's answer.
        answer.set(null);
        manager().uploadNote("n10", new AsyncTaskBase() {
            public void onPostExecute(Object result) {
                answer.set(result);
            }
        });
        assertTrue(waitFor(() -> answer.get() != null));
        assertEquals("笔记本不存在", ((TData) answer.get()).getMsg());
        // Both uploads post a result event, but only the accepted one posts a refresh for its cid.
        // That refresh arrives before its result.
        assertEquals(List.of("refresh n9", "result 1", "result 0"), events);
    }

    @Test
    public void editorContentIsWaitedForOffTheMainThread() throws Exception {
        EditorData data = new EditorData();
        data.setTitle("草稿");
        data.setContent("<p>看图 <img src=\"https://img.example/1.png\"></p>");
        Note note = new Note();
        note.setEditorData(data);
        AtomicReference<Note> filled = new AtomicReference<>();
        // fillEditorContent runs on its own thread because it waits for the editor's content, and
        // the assertion below polls until it has returned a note.
        new Thread(() -> filled.set(NoteEditorHelper.getInstance(RuntimeEnvironment.getApplication()).fillEditorContent(note))).start();
        assertTrue(waitFor(() -> filled.get() != null));
        // applyEditorData copies the editor data into the note: its id, its content, and the src
        // of each img as an attachment. Here that is the single image URL.
        NoteEditorHelper.getInstance(RuntimeEnvironment.getApplication()).applyEditorData(note, data);
        assertEquals(data.getId(), note.getEditorId());
        assertEquals(List.of("https://img.example/1.png"), note.getAttachment());
        assertEquals(data.getContent(), note.getContent());
    }

    @Test
    public void aNotesAttachmentUploadTasksSendTheirFilesToTheCloud() throws Exception {
        signIn("student01", "study2024");
        // Both upload task variants share one NoteDetailLoadTask as owner and are run directly on
        // the test thread. The files reach the server asynchronously, so the test polls the server
        // state for both file names and then waits until the upload service has nothing pending.
        note.sync.NoteDetailLoadTask owner = new note.sync.NoteDetailLoadTask(RuntimeEnvironment.getApplication());
        new note.sync.AttachmentUploadTask(owner, new com.elnoren.mobile.attachment.UploadAttachment(null,
                CloudUploadTest.file("rec1.amr", "voice one").getPath())).run();
        new note.sync.AttachmentUploadTaskAlt(owner, new com.elnoren.mobile.attachment.UploadAttachment(null,
                CloudUploadTest.file("rec2.amr", "voice two").getPath())).run();
        assertTrue(waitFor(() -> StandInServer.state().toString().contains("rec1.amr")
                && StandInServer.state().toString().contains("rec2.amr")));
        assertTrue(waitFor(() -> !app.client.mobile.attach.upload.AttachmentUploadService
                .getInstance(RuntimeEnvironment.getApplication()).hasPendingUploads()));
    }
}
