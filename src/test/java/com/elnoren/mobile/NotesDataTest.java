/*
 * Exercises NoteRepository against the server state and its local database. The results of
 * asynchronous calls are caught in AtomicReferences through ResultCallback adapters and then
 * awaited by polling. One test points the server URL at an unreachable port to get the
 * transport-error message. Another moves a locally created voice note, with its field, upload key,
 * audio list and combine tasks, to the id the server gave it.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.NoteInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.listeners.ResultCallback;
import app.note.callback.DataCallback;
import app.note.callback.NoteRepository;
import server.StandInServer;

/** Notes data: the voice-note repository (the list's upload: VoiceNoteListTest). */
public class NotesDataTest extends AccountTestSupport {

    /**
     * Polls through waitFor until a callback has stored something, and fails the test if none ever
     * does. A null result can't be told apart from no result, so callbacks must store non-null
     * values.
     */
    private static <T> T result(final AtomicReference<T> ref) throws Exception {
        assertTrue(waitFor(() -> ref.get() != null));
        return ref.get();
    }

    /**
     * Adapts a reference to a callback. Success stores the data as it is, and failure stores
     * "error: " plus the message. A test can then compare one value to see which path ran, for
     * example "error: 班级不存在".
     */
    private static ResultCallback<Object> into(final AtomicReference<Object> ref) {
        return new ResultCallback<Object>() {
            public void onSuccess(Object data) {
                ref.set(data);
            }

            public void onError(String msg) {
                ref.set("error: " + msg);
            }
        };
    }

    @Test
    public void newClassGivesASyncCodeThatDrawingDataIsSentTo() throws Exception {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        AtomicReference<Object> created = new AtomicReference<>();
        repository.createClass(into(created));
        // The new class's sync code is read from data.synccode in the success response; here the
        // server hands out "1_1".
        String code = ((JSONObject) result(created)).getJSONObject("data").getString("synccode");
        assertEquals("1_1", code);

        AtomicReference<Object> sent = new AtomicReference<>();
        // The data is stored under the code; the assertion below reads it back as the first string
        // of the pendingData array keyed by that code.
        repository.addPendingData(code, "{\"actionId\":\"a1\"}", into(sent));
        assertTrue(result(sent) instanceof JSONObject);
        assertEquals("{\"actionId\":\"a1\"}", StandInServer.state().getAsJsonObject("pendingData")
                .getAsJsonArray(code).get(0).getAsString());

        AtomicReference<Object> refused = new AtomicReference<>();
        // No class was created under "1_9", so the server refuses and the adapter stores the error
        // text.
        repository.addPendingData("1_9", "{}", into(refused));
        assertEquals("error: 班级不存在", result(refused));

        // The callback is null, so the test watches the server's noteMessages array for exactly
        // one entry instead of waiting for a reply.
        repository.sendMessage("{\"type\":\"close\"}", null);
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("noteMessages").size() == 1));
    }

    @Test
    public void transportErrorGivesTheLocalizedMessage() throws Exception {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        AtomicReference<Object> failed = new AtomicReference<>();
        String url = System.getProperty("server.url");
        // Port 1 on loopback refuses the connection, so the request fails at transport level. The
        // finally block puts the previous URL back so later requests reach the server again.
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            // DataCallback sits between the HTTP client and the adapter; on the transport failure
            // it passes the localized text 获取信息失败 to onError.
            HttpClient.getInstance().enqueue(new HttpRequest(NoteRepository.PENDING_ADD_URL), new DataCallback(repository, into(failed)));
            assertEquals("error: 获取信息失败", result(failed));
        } finally {
            System.setProperty("server.url", url);
        }
    }

    @Test
    public void serverIdReplacesTheLocalIdWithItsFieldsAndAudio() {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        NoteInfo note = new NoteInfo();
        note.setNoteId("voice_7");
        repository.insertNote(note);
        repository.saveNoteField("voice_7", "a1_imagePath", "/sd/a1.jpg", false, false, 0);
        repository.recordUploadKey("k-a1", "voice_7_a1_imagePath");
        repository.updateAudioList(Arrays.asList("/sd/1.m4a", "/sd/2.m4a"), "voice_7");
        repository.addCombineTask("voice_7");
        // Two combine tasks are queued for the note; the id of the second is kept to check that
        // the task order survives the move.
        String combine = repository.addCombineTask("voice_7");

        // After the move nothing remains under voice_7. Under 8801 the status is 2, and the second
        // audio path and the second combine task are still at index 1.
        assertTrue(repository.updateLocalNote("voice_7", "8801"));
        assertNull(repository.getNote("voice_7"));
        assertEquals(2, repository.getNote("8801").getStatu());
        assertEquals("/sd/2.m4a", repository.getAudioTasks("8801").get(1).getLocalFilePath());
        assertEquals(combine, repository.getPendingTasks("8801").get(1).getAudioId());
        // Reads the field table directly to show that the recorded upload key moved with the field
        // to 8801; try-with-resources closes the cursor.
        try (android.database.Cursor c = repository.db.rawQuery("SELECT uploadKey FROM field WHERE noteId = '8801'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("k-a1", c.getString(0));
        }
        assertTrue(repository.deleteNote("8801"));
        // voice_7 was already moved and 8801 is now deleted, so a second move of voice_7 returns
        // false.
        assertTrue(!repository.updateLocalNote("voice_7", "8802"));
    }
}
