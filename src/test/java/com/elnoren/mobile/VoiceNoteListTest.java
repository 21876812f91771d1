/*
 * Tests the voice-note list and the screens around it. They cover the permission prompts on
 * opening, recording through GarvoTorActivity with a hand-bound RecorderService, long-press
 * delete, pages of 20 and each row's upload through UploadService. They also cover the
 * SelectNoteTypeActivity picker, the ElnorenRecorderReceiver entry, the routing in
 * TransitionActivity and the update dialog. openList, unsynced and rows build the list, store an
 * unsynced recorded note and lay out the RecyclerView so its view holders exist.
 * RecorderService.isRecording and RecorderService.recording are static and shared across the
 * process, and the tests both set and read them. onWifi has to run before an upload is expected to
 * reach server.StandInServer.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.note.callback.NoteRepository;

/** The voice-note list: the recorder's new note comes into it, a long press deletes it; pages of 20; its upload. The type picker. */
public class VoiceNoteListTest extends AppTestBase {

    /**
     * Each call builds and fully sets up a new NoteListActivity, so its permission checks run
     * again. The first test uses this to see the next request.
     */
    private static NoteListActivity openList() {
        return Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
    }

    /** A recorded note (type 2) on the device, not synced (statu 1). */
    private static void unsynced(NoteRepository notes, String noteId, String title) {
        NoteInfo note = new NoteInfo();
        note.setNoteId(noteId);
        note.setTitle(title);
        note.setNoteType("2");
        // Status 1 is the value for which the row shows the upload label, and it is the value a
        // failed or non-Wi-Fi upload returns the note to.
        note.setStatu(1);
        notes.insertNote(note);
    }

    /**
     * Measures and lays out again on every call, so the holders are rebound after the data
     * changes. Holder lookups return null without this.
     */
    private static RecyclerView rows(NoteListActivity list) {
        RecyclerView rows = list.findViewById(R.id.note_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 600);
        return rows;
    }

    @Test
    public void recordedNoteComesIntoTheListAndIsDeleted() throws Exception {
        NoteListActivity list = openList();
        // Opening, the list asks for the overlay, then for the first permission missing.
        assertEquals("请允许录音笔记显示悬浮窗", ShadowToast.getTextOfLatestToast());
        // The first missing permission is requested with code 10000.
        assertEquals(10000, shadowOf(list).getLastRequestedPermission().requestCode);
        // The first activity started on opening is dropped so the next one read is the overlay
        // settings screen.
        shadowOf(list).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // With the overlay allowed and RECORD_AUDIO granted, a new list asks for the next missing
        // permission with code 10002.
        assertEquals(10002, shadowOf(openList()).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, list.findViewById(R.id.note_list_empty).getVisibility());

        list.findViewById(R.id.note_list_empty).performClick();
        // The empty view starts the recorder for a result with code 2001, the same code the picker
        // and player use for GarvoTorActivity.
        assertEquals(2001, shadowOf(list).getNextStartedActivityForResult().requestCode);
        // Time passes before the next tap, as in the other tests between two clicks.
        idle(1000);
        list.findViewById(R.id.note_list_record).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GarvoTorActivity.class.getName(), started.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not create a service on bindService. This instance's binder is
        // registered for the bind intent so GarvoTorActivity gets a working RecorderService.
        RecorderService service = Robolectric.buildService(RecorderService.class).create().get();
        Intent bind = new Intent(app, RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RecorderService.class), service.onBind(bind));
        ActivityController<GarvoTorActivity> editor = Robolectric.buildActivity(GarvoTorActivity.class, started).setup();
        idle(100);
        // Setting up the recorder starts recording, which is shown by the static isRecording flag.
        assertTrue(RecorderService.isRecording);
        // The recorder is torn down before the list gets RESULT_OK, and the list reloads on that
        // result to show the new note.
        editor.pause().stop().destroy();
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);

        RecyclerView rows = rows(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.note_title)).getText().toString().startsWith("录音 "));

        // A long press opens a confirm dialog. OK removes the row from the adapter and the note
        // from the repository.
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(new NoteRepository(list).getNotes(0, 20).isEmpty());
        // A note the upload service saved on the server comes into the list on its news.
        NoteInfo synced = new NoteInfo();
        synced.setNoteId("n_saved");
        synced.setTitle("已保存");
        new NoteRepository(list).insertNote(synced);
        // The note is stored directly, and only this local broadcast with allData true makes the
        // list reload and show it.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.ACTION_SAVE_SUCCESS).putExtra("allData", true));
        idle(100);
        assertEquals(1, rows(list).getAdapter().getItemCount());

        // 退出 stops the recorder service and closes the list.
        list.findViewById(R.id.note_list_exit).performClick();
        idle(100);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> RecorderService.ACTION_STOP_SERVICE.equals(i.getAction())));
        assertEquals(101, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }

    @Test
    public void listShowsTwentyNotesAPageAndStopsAtTheEnd() throws Exception {
        NoteRepository notes = new NoteRepository(RuntimeEnvironment.getApplication());
        // 25 notes are inserted, one more page than 20 would hold, so there is a partial second
        // page of 5.
        for (int i = 1; i <= 25; i++) {
            NoteInfo note = new NoteInfo();
            note.setNoteId("voice_" + i);
            note.setTitle("笔记" + i);
            notes.insertNote(note);
        }
        NoteListActivity list = openList();
        RecyclerView rows = rows(list);
        assertEquals(20, rows.getAdapter().getItemCount());
        // The last note inserted is at index 0, so the list runs newest first.
        assertEquals("笔记25", NoteListActivity.getNoteList(list).get(0).getTitle());

        // Scrolling to the end loads page 2, which adds the remaining 5 notes.
        rows.scrollBy(0, 100000);
        assertEquals(25, rows.getAdapter().getItemCount());
        assertEquals("笔记1", NoteListActivity.getNoteList(list).get(24).getTitle());
        // Reaching the end again finds no more notes: the toast shows and page stays 2.
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000);
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.page);
        // A further end reached loads nothing new, and the count and page do not move.
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000);
        assertEquals(25, rows.getAdapter().getItemCount());
        assertEquals(2, list.page);
    }

    /** A row's 上传 marks the note uploading on the device and starts the upload; a second tap while it uploads starts nothing; the upload service sends the recording and the note, on Wi-Fi only, and ends. */
    @Test
    public void uploadFromTheListMarksTheNoteUploadingAndStartsTheUpload() throws Exception {
        NoteRepository notes = new NoteRepository(RuntimeEnvironment.getApplication());
        unsynced(notes, "voice_1", "第三课");
        NoteListActivity list = openList();
        RecyclerView rows = rows(list);
        TextView upload = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_upload);
        assertEquals("上传", upload.getText().toString());

        upload.performClick();
        // The tap sets status 4 in the repository before the service starts.
        assertEquals(4, notes.getNoteInfo("voice_1").getStatu());
        Intent started = shadowOf(list).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals("voice_1", started.getStringExtra("noteId"));
        // The rows are laid out again so the holder is rebound and shows the uploading label.
        rows = rows(list);
        upload = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_upload);
        assertEquals("上传中", upload.getText().toString());

        idle(1000);
        // A tap while the status is 4 starts no second upload.
        upload.performClick();
        assertEquals(null, shadowOf(list).getNextStartedService());
        idle(1000);
        // Tapping the row of a type "2" note opens PlayerActivity.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The host runs the upload: the recording goes to the file server, the note to the note
        // server, whose id it takes, synced; the list hears it and shows the row synced.
        java.io.File recording = new java.io.File(app.recorder.media.AudioStorage.getAudioDir() + "voice_1_20260105090000.m4a");
        java.nio.file.Files.write(recording.toPath(), new byte[64]);
        notes.updateRecordPath("voice_1", recording.getPath());
        // Without Wi-Fi the service shows the Wi-Fi-only toast, puts the status back to 1 and
        // stops itself.
        UploadService uploader = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1).get();
        idle(100);
        assertEquals("仅在WIFI环境下同步", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notes.getNoteInfo("voice_1").getStatu());
        assertTrue(shadowOf(uploader).isStoppedBySelf());
        onWifi();
        // On Wi-Fi the note is saved on the server and stored again under the server's id "n1"
        // with status 2, so the old id is looked up no more.
        uploader = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 2).get();
        assertTrue(waitFor(() -> notes.getNoteInfo("n1") != null));
        assertEquals(2, notes.getNoteInfo("n1").getStatu());
        assertTrue(shadowOf(uploader).isStoppedBySelf());
        // The server got the file under its local name and the note with the file server's
        // download URL.
        assertEquals("voice_1_20260105090000.m4a", server.StandInServer.state().getAsJsonArray("recorderFiles")
                .get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("http://files.example/download/f1", server.StandInServer.state().getAsJsonArray("recorderNotes")
                .get(0).getAsJsonObject().get("recordFileUrls").getAsString());
        // The local recording now exists under a name that starts with the new id instead of the
        // old one.
        assertTrue(new java.io.File(app.recorder.media.AudioStorage.getAudioDir() + "n1_20260105090000.m4a").exists());
        idle(100);
        upload = rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_upload);
        // A synced row hides the upload control.
        assertEquals(View.GONE, upload.getVisibility());
    }

    /** On Wi-Fi, a recording the file server never gets leaves the note unsynced, and the upload service ends. */
    @Test
    public void failedRecordingUploadLeavesTheNoteUnsyncedAndEndsTheService() throws Exception {
        NoteRepository notes = new NoteRepository(RuntimeEnvironment.getApplication());
        unsynced(notes, "voice_2", "第四课");
        // The path is stored but no file is written there, so the recording never reaches the file
        // server.
        notes.updateRecordPath("voice_2", app.recorder.media.AudioStorage.getAudioDir() + "voice_2_20260106090000.m4a");
        NoteListActivity list = openList();
        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_upload).performClick();
        Intent started = shadowOf(list).getNextStartedService();
        onWifi();
        UploadService uploader = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1).get();
        // The status is polled until it is back to 1, because the upload fails on another thread.
        assertTrue(waitFor(() -> notes.getNoteInfo("voice_2").getStatu() == 1));
        assertTrue(shadowOf(uploader).isStoppedBySelf());
    }

    /** The device is on Wi-Fi. */
    private static void onWifi() {
        // Sets a connected TYPE_WIFI network as the active one, which the upload service checks
        // before it sends anything.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @Test
    public void typePickerOpensTheRecorderAndHandsBackItsNote() throws Exception {
        NoteListActivity list = openList();
        // Drops the activities the list started on opening, so the next one read is the picker.
        shadowOf(list).clearNextStartedActivities();
        list.findViewById(R.id.note_list_new).performClick();
        Intent toPicker = shadowOf(list).getNextStartedActivityForResult().intent;
        SelectNoteTypeActivity picker = Robolectric.buildActivity(SelectNoteTypeActivity.class, toPicker).setup().get();
        picker.findViewById(R.id.note_type_text).performClick();
        // The text type opens its editor with showTitle set.
        assertTrue(shadowOf(picker).getNextStartedActivityForResult().intent.getBooleanExtra("showTitle", false));
        picker.findViewById(R.id.note_type_board).performClick();
        // The board type opens its screen with IS_DEBUG set.
        assertTrue(shadowOf(picker).getNextStartedActivityForResult().intent.getBooleanExtra("IS_DEBUG", false));
        idle(1000);
        // While the static recording flag is true, the recorder type only shows a toast and starts
        // nothing.
        RecorderService.recording = true;
        picker.findViewById(R.id.note_type_recorder).performClick();
        assertEquals("正在录音，请先保存当前录音", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivityForResult());
        RecorderService.recording = false;
        picker.findViewById(R.id.note_type_recorder).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(GarvoTorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2001, started.requestCode);
        // The recorder's result carries the new note's id, and confirm passes it back as the
        // picker's own RESULT_OK.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("noteId", "voice_1"));
        picker.findViewById(R.id.note_type_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("voice_1", shadowOf(picker).getResultIntent().getStringExtra("noteId"));
        // The list puts the note made at its top and opens it as a tap would.
        NoteInfo made = new NoteInfo();
        made.setNoteId("voice_1");
        made.setTitle("新录音");
        made.setNoteType("2");
        new NoteRepository(list).insertNote(made);
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle(100);
        assertEquals("新录音", ((TextView) rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_title)).getText().toString());
        assertEquals(PlayerActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The module's entry adds a recorder for a class and views the class's recording as the device keeps it. */
    @Test
    public void recorderEntryOpensTheRecorderAndTheNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Explicit-component broadcasts reach the receiver. ACTION_ADD starts the recorder with
        // the classId it was given.
        app.sendBroadcast(new Intent(com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver.ACTION_ADD)
                .setComponent(new ComponentName(app, com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver.class))
                .putExtra("classId", "c1").putExtra("personId", "p1"));
        idle(100);
        Intent recorder = shadowOf(app).getNextStartedActivity();
        assertEquals(GarvoTorActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals("c1", recorder.getStringExtra("classId"));
        // ACTION_VIEW starts TransitionActivity.
        app.sendBroadcast(new Intent(com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver.ACTION_VIEW)
                .setComponent(new ComponentName(app, com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver.class)));
        idle(100);
        assertEquals(com.selnevio.garvotor.activity.TransitionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A person's class recording (TransitionActivity): none yet opens the recorder, an unsaved one the recorder again, a saved one the player. */
    @Test
    public void classRecordingOpensAsTheDeviceKeepsIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.selnevio.garvotor.activity.TransitionActivity.class)
                .putExtra("classId", "c1").putExtra("personId", "p1");
        // With no note for this class and person, the next screen gets needRestore true and the
        // transition finishes.
        Activity first = Robolectric.buildActivity(com.selnevio.garvotor.activity.TransitionActivity.class, open).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("needRestore", false));
        assertTrue(first.isFinishing());

        NoteRepository notes = new NoteRepository(first);
        NoteInfo note = new NoteInfo();
        note.setNoteId("voice_c1");
        note.setTitle("课堂录音");
        note.setContent("{\"recordFileUrl\":\"/sdcard/voice_c1.m4a\",\"recordTime\":90}");
        notes.insertNote(note);
        // saveClassNote links the note to class c1 and person p1, so the next transition finds it
        // and opens the player with its title.
        notes.saveClassNote("voice_c1", "c1", "p1");
        Activity saved = Robolectric.buildActivity(com.selnevio.garvotor.activity.TransitionActivity.class, open).setup().get();
        Intent toPlayer = shadowOf(saved).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, toPlayer).setup().get();
        assertEquals("课堂录音", ((android.widget.TextView) player.findViewById(R.id.note_player_title)).getText().toString());

        // A temp file named after the note's id marks an unsaved recording. The next start gets
        // that noteId with hasError set.
        java.io.File unsaved = new java.io.File(app.recorder.media.AudioStorage.getTempDir() + "voice_c1.tmp");
        unsaved.getParentFile().mkdirs();
        unsaved.createNewFile();
        Activity interrupted = Robolectric.buildActivity(com.selnevio.garvotor.activity.TransitionActivity.class, open).setup().get();
        next = shadowOf(interrupted).getNextStartedActivity();
        assertEquals("voice_c1", next.getStringExtra("noteId"));
        assertTrue(next.getBooleanExtra("hasError", false));
        // The file is removed so later tests in this process do not see an unsaved recording.
        unsaved.delete();
    }

    /** A newer recorder on the note server: the list tells it; 更新说明 opens its notes. */
    @Test
    public void listTellsOfANewerVersion() throws Exception {
        final NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        // The update check answers asynchronously, so the test waits for the dialog to exist.
        waitFor(() -> NoteListActivity.getUpdateDialog(list) != null);
        android.app.Dialog update = NoteListActivity.getUpdateDialog(list);
        assertEquals("发现新版本 1.1", ((android.widget.TextView) update.findViewById(R.id.note_update_message)).getText().toString());
        // The info button closes the dialog and starts an activity with the version notes' url as
        // its extra.
        update.findViewById(R.id.note_update_info).performClick();
        assertTrue(!update.isShowing());
        assertEquals("http://hysj.example/app/versionInfo", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }
}
