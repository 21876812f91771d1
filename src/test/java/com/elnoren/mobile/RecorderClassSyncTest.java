/*
 * Tests GarvoTorActivity's class sync and its panels under Robolectric. The first test tries a
 * sync code that does not exist, then opens SyncClassActivity from the sync menu, creates a class
 * there, copies its code back into the editor and joins it, and finally switches sort mode on and
 * off from the more menu. The second checks how the more panel, the toolbar and a keyboard bar
 * trade visibility on taps and on IME window insets. After each test the static recording flags of
 * RecorderService are reset so the next test does not begin mid-recording.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recorder editor's class sync: a class made in SyncClassActivity, joined by its code; and its sort mode. */
public class RecorderClassSyncTest extends AppTestBase {

    /**
     * The two static flags outlive the activities and services built in a test, so they are
     * cleared after each one.
     */
    @org.junit.After
    public void noRecording() {
        com.selnevio.garvotor.service.RecorderService.isRecording = com.selnevio.garvotor.service.RecorderService.recording = false;
    }

    @Test
    public void classIsMadeJoinedByItsCodeAndTheRowsSorted() throws Exception {
        // The recorder service is bound before the editor is built so the editor finds it when it
        // starts.
        RecorderEditorTest.bindRecorderService();
        final GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        EditText input = editor.findViewById(R.id.note_recorder_input);
        // The spaces and the code itself match no class, so the join ends in the 同步码不存在 toast; the
        // waitFor result is not asserted.
        input.setText(" 9_9 ");
        editor.findViewById(R.id.note_recorder_join).performClick();
        waitFor(() -> "同步码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A class is made from the sync screen the editor opens; its code is then joined.
        GarvoTorActivity.setSyncCode(editor, "");
        // With the sync code set empty, the sync menu's sync-to-class item opens SyncClassActivity
        // for this note, which starts in the 未同步 state.
        editor.findViewById(R.id.note_recorder_sync_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_sync_to_class).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        // The started intent carries the editor's own note id under noteId.
        assertEquals(GarvoTorActivity.getNoteId(editor), opened.getStringExtra("noteId"));
        final SyncClassActivity sync = Robolectric.buildActivity(SyncClassActivity.class, opened).setup().get();
        assertEquals("未同步", ((TextView) sync.findViewById(R.id.note_sync_class_state)).getText().toString());
        sync.findViewById(R.id.note_sync_class_create).performClick();
        final TextView code = sync.findViewById(R.id.note_sync_class_code);
        waitFor(() -> code.getText().length() > 0);
        // The code view reads 同步码： followed by the code, so the prefix is cut off: 同步码：4821 gives
        // 4821.
        input.setText(code.getText().toString().substring("同步码：".length()));
        editor.findViewById(R.id.note_recorder_join).performClick();
        final View bar = editor.findViewById(R.id.note_recorder_sync_bar);
        // Joining is asynchronous; the sync bar turns visible when it succeeds and its text
        // repeats the joined code.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("已加入同步：" + input.getText(), ((TextView) editor.findViewById(R.id.note_recorder_sync_text)).getText().toString());
        editor.findViewById(R.id.note_recorder_sync_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_sync_view_class).performClick();
        // Viewing the class starts a screen with isSyning true, the extra's name as the code
        // spells it.
        assertEquals(true, shadowOf(editor).getNextStartedActivity().getBooleanExtra("isSyning", false));

        // 更多 → 排序: the rows are dragged; 完成排序 ends it.
        editor.findViewById(R.id.note_recorder_more).performClick();
        // The dialog's content holds one container whose children are the menu items; the first is
        // 排序.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(0).performClick();
        // Sort mode puts the adapter into DRAGING_EDITING and hides the toolbar; 完成排序 returns to
        // EDITING and shows it.
        assertEquals(VoiceNoteItemAdapter.Status.DRAGING_EDITING, GarvoTorActivity.getItemAdapter(editor).getStatus());
        assertEquals(View.GONE, editor.findViewById(R.id.note_recorder_toolbar).getVisibility());
        editor.findViewById(R.id.note_recorder_sort_done).performClick();
        assertEquals(VoiceNoteItemAdapter.Status.EDITING, GarvoTorActivity.getItemAdapter(editor).getStatus());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.note_recorder_toolbar).getVisibility());
    }

    /** The more panel's tools close it; the keyboard closes it too and shows its bar. */
    @Test
    public void morePanelAndKeyboardBar() {
        RecorderEditorTest.bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        View panel = editor.findViewById(R.id.note_recorder_more_panel);
        View toolbar = editor.findViewById(R.id.note_recorder_toolbar);
        // Opening the more tools shows the panel and hides the toolbar in its place.
        editor.findViewById(R.id.note_recorder_more_tools).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
        // Any tool in the panel closes it; the divider tool also opens its popup.
        editor.findViewById(R.id.note_recorder_divider).performClick();
        assertEquals(true, GarvoTorActivity.getDividerPopup(editor).isShowing());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        editor.findViewById(R.id.note_recorder_more_tools).performClick();
        View content = editor.findViewById(android.R.id.content);
        // Insets with the IME visible and a 700 px bottom are dispatched to the content view, as
        // when the keyboard opens.
        content.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setInsets(android.view.WindowInsets.Type.ime(), android.graphics.Insets.of(0, 0, 0, 700))
                .setVisible(android.view.WindowInsets.Type.ime(), true).build());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.note_recorder_keyboard_bar).getVisibility());
        // Empty insets have no visible IME, which hides the keyboard bar again.
        content.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder().build());
        assertEquals(View.GONE, editor.findViewById(R.id.note_recorder_keyboard_bar).getVisibility());
    }
}
