/*
 * Singleton service that blocks the calling thread while SyncTaskRunner processes a note's editor
 * content string, and that copies editor data onto a note. fillEditorContent sets the shared
 * waiting flag, starts the run with an EditorDataCallback given this helper and the data, and then
 * waits on the EditorData's monitor for up to three minutes. Whether the flag is still set
 * afterwards decides the result; setWaiting is the static way to change it. applyEditorData
 * separately copies the editor id, title, attachments and content into the note.
 */
package note.sync;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;

import java.util.concurrent.Executor;

import app.editor.support.SyncTaskRunner;
import app.main.mobile.common.NoteServiceBase;
import app.main.mobile.common.ThreadPools;

public class NoteEditorHelper extends NoteServiceBase {
    public static NoteEditorHelper instance;

    /**
     * Volatile, so a change made on another thread is seen by the waiting loop.
     */
    public volatile boolean waiting;

    /**
     * Serializes fills, so only one call at a time relies on the single waiting flag.
     */
    private final Object fillLock = new Object();

    public static Executor workExecutor = ThreadPools.newExecutor();
    public static Executor uploadExecutor = ThreadPools.newExecutor();

    public NoteEditorHelper(Context context) {
        super(context);
        waiting = false;
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setWaiting(NoteEditorHelper helper, boolean waiting) {
        helper.waiting = waiting;
        return waiting;
    }

    public static NoteEditorHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NoteEditorHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Note fillEditorContent(Note note) {
        // A null note or missing editor data gives null; empty content skips the wait and returns
        // the note unchanged.
        if (note == null) return null;
        if (note.getEditorData() == null) return null;

        EditorData data = note.getEditorData();

        if (!TextUtils.isEmpty(data.getContent())) {
            synchronized (fillLock) {
                waiting = true;

                // Starting the run while holding data's lock means a callback that locks data to
                // notify cannot do so until wait releases the lock, so the signal is not lost.
                synchronized (data) {
                    SyncTaskRunner.getInstance(context)
                            .execute(data.getContent(), new EditorDataCallback(this, data));

                    // 最长等待3分钟
                    long deadline = System.currentTimeMillis() + 3 * 60 * 1000;
                    long remaining;
                    // Each wait uses only the time left, so wakeups before the flag clears cannot
                    // push the total past 180000 ms (3 × 60 × 1000).
                    while (waiting && (remaining = deadline - System.currentTimeMillis()) > 0) {
                        try {
                            data.wait(remaining);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt ends the wait early; if waiting is still true, the
                            // method then returns null.
                            break;
                        }
                    }
                }

                // A flag still set means the deadline passed, and a null id means the run produced
                // no id; either case gives null, and otherwise the same note is returned.
                if (waiting || data.getId() == null) return null;
            }
        }
        return note;
    }

    public void applyEditorData(Note note, EditorData data) {
        if (note == null || data == null) return;

        note.setEditorData(data);
        note.setEditorId(data.getId());
        note.setTitle(data.getTitle());
        note.setAttachment(data.getAttachmentList());
        note.setContent(data.getNoteContent());
    }

}
