package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.note.callback.NoteRepository;

/** The recorder editor (P15 J1, P14 J1): a new recording, pause, and deleting it. */
public class RecorderEditorTest extends AppTestBase {

    /** The host binds the editor to the recorder service as the system would. */
    private static RecorderService bindRecorderService() {
        Application app = RuntimeEnvironment.getApplication();
        RecorderService service = Robolectric.buildService(RecorderService.class).create().get();
        Intent intent = new Intent(app, RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, RecorderService.class), service.onBind(intent));
        return service;
    }

    private static String row(GarvoTorActivity editor, int position) {
        RecyclerView items = editor.findViewById(R.id.p15_recorder_items);
        return ((TextView) items.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void newRecordingRecordsPausesAndIsDeleted() throws Exception {
        RecorderService service = bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        idle(100);
        String noteId = GarvoTorActivity.getNoteId(editor);
        assertTrue(noteId.startsWith("voice_"));
        assertEquals("录音中", ((TextView) editor.findViewById(R.id.p15_recorder_status)).getText().toString());
        assertEquals(RecorderService.Status.STATUS_START, service.getStatus());
        assertTrue(RecorderService.isRecording);
        assertTrue(service.getFilePath().endsWith(".m4a"));
        assertTrue(service.getFilePath().contains(noteId + "_"));
        assertEquals("—— 分段 00:00:00 ——", row(editor, 1));
        NoteRepository notes = new NoteRepository(editor);
        assertNotNull(notes.getNote(noteId));

        editor.findViewById(R.id.p15_recorder_pause).performClick();
        assertEquals("已暂停", ((TextView) editor.findViewById(R.id.p15_recorder_status)).getText().toString());
        assertTrue(editor.findViewById(R.id.p15_recorder_resume).isShown());
        assertEquals(RecorderService.Status.STATUS_PAUSE, service.getStatus());

        editor.findViewById(R.id.p15_recorder_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p14_dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isDelete", false));
        assertFalse(RecorderService.isRecording);
        assertNull(notes.getNote(noteId));
    }
}
