/*
 * Tests the recorder editor GarvoTorActivity end to end under Robolectric: recording through
 * RecorderService, marks made by pad gestures and time dialogs, photos, videos, cloud files and
 * dictation joined to the timeline, uploads and their broadcasts, sorting rows, saving to
 * NoteRepository and to a temp file, reopening through the recorder bridge and TransitionActivity,
 * and joining audio stretches with the combine services. Shadows play the host's part:
 * ShadowMediaExtractor supplies audio samples, ShadowMediaPlayer a duration,
 * ShadowSpeechRecognizer results, and files written by the tests play camera output. The times in
 * rows follow the idle calls that advance the recorder's timer, so 2000 ms of idle gives marks at
 * 00:00:02.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.service.RecorderService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.note.callback.NoteRepository;
import app.recorder.media.AudioStorage;

/** The recorder editor: a new recording, pause, marks on it, a quick mark and cloud files, deleting it, keeping, opening and restoring it. */
public class RecorderEditorTest extends AppTestBase {

    /**
     * Measures and lays the list out at 1080x1600 so holders are bound;
     * findViewHolderForAdapterPosition returns null for a position not laid out. Each row's item
     * view is a TextView whose text joins a time and a label with two spaces, as in 00:00:03  好.
     */
    static String row(GarvoTorActivity editor, int position) {
        RecyclerView items = editor.findViewById(R.id.note_recorder_items);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1600);
        return ((TextView) items.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void newRecordingRecordsPausesAndIsDeleted() throws Exception {
        RecorderService service = bindRecorderService();
        com.selnevio.garvotor.activity.NoteListActivity list = Robolectric.buildActivity(com.selnevio.garvotor.activity.NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.selnevio.garvotor.activity.NoteListActivity.class)).setup().get();
        // The note list loads before its record button is used.
        idle(1000);
        list.findViewById(R.id.note_list_record).performClick();
        // The record button starts the editor for a result, and that intent builds the editor, so
        // its result later goes back to the list.
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        idle(100);
        String noteId = GarvoTorActivity.getNoteId(editor);
        // A new note's id starts with voice_, and the service records into an .m4a file whose name
        // holds the id followed by an underscore.
        assertTrue(noteId.startsWith("voice_"));
        assertEquals("录音中", ((TextView) editor.findViewById(R.id.note_recorder_status)).getText().toString());
        assertEquals(RecorderService.Status.STATUS_START, service.getStatus());
        assertTrue(RecorderService.isRecording);
        assertTrue(service.getFilePath().endsWith(".m4a"));
        assertTrue(service.getFilePath().contains(noteId + "_"));
        // Row 0 is the recording's header and row 1 the first segment divider at 00:00:00.
        assertEquals("—— 分段 00:00:00 ——", row(editor, 1));
        // The pad's gestures are told once; 分界 adds a key point at the time recorded.
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.note_tip_ok).performClick();
        assertFalse(tip.isShowing());
        editor.findViewById(R.id.note_recorder_divider).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_divider_add).performClick();
        // Only 100 ms passed since the start, so the key point is stamped 00:00:00.
        assertEquals("00:00:00  重点", row(editor, 2));
        NoteRepository notes = new NoteRepository(editor);
        // The note is already stored while it is recording, before any finish.
        assertNotNull(notes.getNote(noteId));

        editor.findViewById(R.id.note_recorder_pause).performClick();
        assertEquals("已暂停", ((TextView) editor.findViewById(R.id.note_recorder_status)).getText().toString());
        assertTrue(editor.findViewById(R.id.note_recorder_resume).isShown());
        assertEquals(RecorderService.Status.STATUS_PAUSE, service.getStatus());

        // Deleting asks for confirmation; afterwards the editor finishes with RESULT_OK and
        // isDelete, recording stops and the stored note is gone.
        editor.findViewById(R.id.note_recorder_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isDelete", false));
        assertFalse(RecorderService.isRecording);
        assertNull(notes.getNote(noteId));
    }

    /** The service's audio handler counts the time, keeps the notification, shows the floating view once the editor is gone while it records, and a call coming in ends the recording, which joins the note's audio. */
    @Test
    public void audioHandlerRecordsAndACallEndsIt() throws Exception {
        RecorderService service = bindRecorderService();
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(
                GarvoTorActivity.class, new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup();
        String noteId = GarvoTorActivity.getNoteId(controller.get());
        // Three seconds of idle give a duration of 3000 ms, which /1000 makes 3.
        idle(3000);
        assertEquals(3, service.getDuration() / 1000);
        // The service runs in the foreground; its notification's first action is 结束录音.
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("录音中", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("结束录音", notification.actions[0].title.toString());

        // The editor is destroyed and the service unbound, as when the user leaves the app during
        // recording.
        controller.pause().stop().destroy();
        service.onUnbind(new Intent());
        idle(1100);
        // The floating view's time keeps counting: 3 s before and 1.1 s after leaving shows
        // 00:00:04.
        TextView time = RecorderService.getFloatingView(service).findViewById(R.id.recording_tv);
        assertEquals("00:00:04", time.getText().toString());

        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // An incoming call stops the recording, and the file recorded so far becomes the note's
        // first audio task.
        shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        assertEquals(RecorderService.Status.STATUS_STOP, service.getStatus());
        assertFalse(RecorderService.isRecording);
        assertEquals(service.getFilePath(), new NoteRepository(service).getAudioTasks(noteId).get(0).getLocalFilePath());
    }

    /** The recorder's entry: the recorder bridge (the tree names no opener of it) opens a class's recording: a new one empty in the editor, one left without 完成 back in the editor with its items and its time going on (into a file of its own when the app was closed meanwhile), once recorded, its stretches joined into one recording, in its player. */
    @Test
    public void bridgeOpensTheClassRecordingNewInterruptedThenRecorded() throws Exception {
        RecorderService service = bindRecorderService();
        // The same JSON action is sent again by reopen, so one object serves each opening of class
        // c1.
        org.json.JSONObject open = new org.json.JSONObject().put("action", "openGarvoTor").put("id", "c1")
                .put("personId", "p1").put("userId", "u1").put("personName", "李明");
        app.recorder.bridge.RecorderJsBridge.getInstance().handleRecorderAction(RuntimeEnvironment.getApplication(), open);
        // checkClass runs the class check the bridge started and returns the screen it opens; the
        // first time this is the editor with classId c1.
        Intent toEditor = checkClass();
        assertEquals(GarvoTorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("c1", toEditor.getStringExtra("classId"));
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> first = Robolectric.buildActivity(GarvoTorActivity.class, toEditor).setup();
        idle(2000);
        // A new recording opens with two items: the header and the first divider.
        assertEquals(2, GarvoTorActivity.getNoteItems(first.get()).size());
        // A key point is added at 00:00:02 after the two seconds of idle.
        first.get().findViewById(R.id.note_recorder_divider).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_divider_add).performClick();
        String noteId = GarvoTorActivity.getNoteId(first.get());
        first.pause().stop().destroy();
        // Leaving the editor unfinished writes its items to the note's .tmp file in the temp dir.
        java.io.File unsaved = new java.io.File(AudioStorage.getTempDir() + noteId + ".tmp");
        // the items are written whole under the editor's save lock
        assertTrue(waitFor(() -> {
            synchronized (GarvoTorActivity.getSaveLock(first.get())) {
                return unsaved.length() > 0;
            }
        }));

        // The host's microphone wrote the recording; the app is closed, its next start (a second later
        // on the host's clock, which names the files) has a new recorder service.
        String recorded = service.getFilePath();
        // The file at the service's recording path is created so it exists on disk when the note
        // is opened again.
        assertTrue(new java.io.File(recorded).createNewFile());
        // The recording file names use the wall clock to the second, so sleeping a second gives
        // the next service's file a different name from recorded.
        Thread.sleep(1000);
        RecorderService later = bindRecorderService();

        // reopen goes through the bridge and TransitionActivity; the unfinished note comes back
        // with its three items, its mark at 00:00:02 and its time going on.
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> again = Robolectric.buildActivity(
                GarvoTorActivity.class, reopen(open)).setup();
        TextView time = again.get().findViewById(R.id.note_recorder_time);
        assertEquals(noteId, GarvoTorActivity.getNoteId(again.get()));
        assertEquals(3, GarvoTorActivity.getNoteItems(again.get()).size());
        assertEquals("00:00:02  重点", row(again.get(), 2));
        assertEquals("00:00:02", time.getText().toString());
        // The new service records into a new file for the same note rather than over recorded.
        assertTrue(later.getFilePath().contains(noteId + "_") && !later.getFilePath().equals(recorded));
        idle(1000);
        // the editor's timer ticks each second of the host's own clock
        for (long end = System.currentTimeMillis() + 5000; !"00:00:03".contentEquals(time.getText()) && System.currentTimeMillis() < end; idle(0)) {
            Thread.sleep(100);
        }
        assertEquals("00:00:03", time.getText().toString());
        // Left again, the recording goes on in the service and its time with it.
        again.pause().stop().destroy();
        idle(1000);
        again = Robolectric.buildActivity(GarvoTorActivity.class, reopen(open)).setup();
        assertEquals("00:00:04", ((TextView) again.get().findViewById(R.id.note_recorder_time)).getText().toString());
        again.get().findViewById(R.id.note_recorder_divider).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_divider_add).performClick();
        assertEquals("00:00:04  重点", row(again.get(), 3));
        // 完成 joins the two stretches (the host's audio: 3 and 2 bytes) into one recording, then the editor closes.
        android.media.MediaFormat aac = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(recorded), aac, new byte[]{1, 2, 3});
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(later.getFilePath()), aac, new byte[]{4, 5});
        again.get().findViewById(R.id.note_recorder_finish).performClick();
        // 完成 does not close the editor at once; it starts the combine service and closes when that
        // is done.
        assertFalse(again.get().isFinishing());
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may be started before it, so started intents are taken until the combine
        // service's.
        while (!join.getComponent().getClassName().endsWith("CombineAudioService")) {
            join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // startCommand(0, 1) runs the combine with flags 0 and start id 1; the editor finishes
        // once it has written the joined file.
        Robolectric.buildService(com.selnevio.garvotor.service.CombineAudioService.class, join).create().startCommand(0, 1);
        GarvoTorActivity editor = again.get();
        assertTrue(waitFor(editor::isFinishing));
        again.pause().stop().destroy();
        java.util.List<com.selnevio.garvotor.entity.AudioTask> recordings = new NoteRepository(editor).getAudioTasks(noteId);
        assertEquals(1, recordings.size());
        String joined = recordings.get(0).getLocalFilePath();
        // The joined file is new: its name holds the note id but differs from the second stretch's
        // file.
        assertTrue(joined.contains(noteId + "_") && !joined.equals(later.getFilePath()));
        // the stretches in order
        assertEquals("[1, 2, 3, 4, 5]", java.util.Arrays.toString(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(joined))));

        // The host's player service plays the joined file, 4 s long.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), com.selnevio.garvotor.service.MediaPlayerService.class);
        // Binding the player service to this intent gives PlayerActivity a real binder when it
        // connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.buildService(com.selnevio.garvotor.service.MediaPlayerService.class).create().get().onBind(bind));
        // MediaInfo gives the joined file a duration of 4000 ms and a preparation delay of 0.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(joined),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        // Once the note's recording is joined, opening the class again leads to PlayerActivity,
        // whose duration and seek bar both follow the 4000 ms.
        com.selnevio.garvotor.activity.PlayerActivity player = open(reopen(open));
        assertEquals(noteId, com.selnevio.garvotor.activity.PlayerActivity.getNoteId(player));
        assertEquals("00:00:04", ((TextView) player.findViewById(R.id.note_player_duration)).getText().toString());
        assertEquals(4000, ((android.widget.SeekBar) player.findViewById(R.id.note_player_seek)).getMax());
    }

    /** The bridge opens the class again a little later: the class check, then the screen TransitionActivity chooses. */
    private static Intent reopen(org.json.JSONObject open) throws Exception {
        // The shadow clock moves on two seconds before the action is sent again.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        app.recorder.bridge.RecorderJsBridge.getInstance().handleRecorderAction(RuntimeEnvironment.getApplication(), open);
        // The check opens TransitionActivity, and the screen that activity starts is what the
        // caller builds.
        Activity transition = open(checkClass());
        assertTrue(transition instanceof com.selnevio.garvotor.activity.TransitionActivity);
        return shadowOf(transition).getNextStartedActivity();
    }

    /** The host runs the class check the recorder's entry starts; the screen it opens. */
    static Intent checkClass() throws Exception {
        // idle(100) lets the bridge start the check service before started services are read.
        idle(100);
        Application app = RuntimeEnvironment.getApplication();
        Intent check;
        // Discards other started services until the class check's; if none was started,
        // getNextStartedService ends up null and the loop throws.
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!check.getComponent().getClassName().endsWith("CheckJudgeClassIntentService"));
        Robolectric.buildService(com.selnevio.garvotor.service.CheckJudgeClassIntentService.class, check).create().startCommand(0, 1);
        // The check starts a screen when it is done, so the test waits until one is queued.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The combine and cache services (the tree names no opener): a drawing note's recording kept by the server is downloaded and joined before the device's one into its one recording, then the note is uploaded. */
    @Test
    public void drawingNoteRecordingsAreJoinedThenUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's recorderFiles list gets one file whose content is the Base64 of the bytes
        // 1, 2, 3.
        com.google.gson.JsonObject kept = new com.google.gson.JsonObject();
        kept.addProperty("name", "d1_20260105090000.m4a");
        kept.addProperty("content", java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        server.StandInServer.state().getAsJsonArray("recorderFiles").add(kept);
        // The device's stretch holds 4, 5 and is registered as the note's record path with
        // updateRecordPath.
        String local = AudioStorage.getAudioDir() + "d1_20260105100000.m4a";
        java.nio.file.Files.write(java.nio.file.Paths.get(local), new byte[]{4, 5});
        NoteRepository notes = new NoteRepository(app);
        notes.updateRecordPath("d1", local);
        android.media.MediaFormat aac = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1);
        // Tracks are keyed by file path: d1_first.m4a is where the server's file is downloaded,
        // and its 3 bytes are checked below.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(
                AudioStorage.getFilePath("d1_first.m4a")), aac, new byte[]{1, 2, 3});
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(local), aac, new byte[]{4, 5});

        // The server file's address is passed to the service, so its recording is downloaded and
        // joined before the device's one.
        com.selnevio.garvotor.service.CombineDrawNoteAudioService.start(app, "d1", "http://files.example/download/f1", "k1", "t", true);
        Intent combine = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.selnevio.garvotor.service.CombineDrawNoteAudioService.class, combine).create().startCommand(0, 1);
        // The upload service is started only when the join is done, so its start is awaited.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(com.selnevio.garvotor.service.UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals("d1", upload.getStringExtra("noteId"));
        String joined = notes.getAudioTasks("d1").get(0).getLocalFilePath();
        assertEquals(1, notes.getAudioTasks("d1").size());
        // The note keeps one audio task: a new file named d1_ plus 14 digits, not the device's
        // stretch.
        assertTrue(joined.matches(".*/d1_\\d{14}\\.m4a") && !joined.equals(local));
        assertEquals(3, new java.io.File(AudioStorage.getFilePath("d1_first.m4a")).length());
        assertTrue(notes.getPendingTasks("d1").isEmpty());

        // The cache service keeps the server's recording on the device; a missing one is an error.
        com.selnevio.garvotor.service.CacheAudioService cache = Robolectric.buildService(
                com.selnevio.garvotor.service.CacheAudioService.class).create().get();
        // A one-element array lets the anonymous listener store what it heard.
        String[] heard = new String[1];
        com.selnevio.garvotor.service.CacheAudioService.CacheListener listener = new com.selnevio.garvotor.service.CacheAudioService.CacheListener() {
            public void onSuccess() {
                heard[0] = "ok";
            }

            public void onError(Throwable throwable) {
                heard[0] = "error";
            }
        };
        String cached = AudioStorage.getAudioDir() + "d1_cached.m4a";
        // An address the server has no file for ends in onError; the second address, for the kept
        // file, ends in onSuccess with its 3 bytes cached.
        cache.cache("http://files.example/download/f9", cached, listener);
        assertTrue(waitFor(() -> "error".equals(heard[0])));
        cache.cache("http://files.example/download/f1", cached, listener);
        assertTrue(waitFor(() -> "ok".equals(heard[0])));
        assertEquals(3, new java.io.File(cached).length());
    }

    /** A drawing note that the server keeps no recording of: the device's one is joined as a task of the note, then the note is uploaded. */
    @Test
    public void drawingNoteWithDeviceRecordingsOnlyIsJoinedThenUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String local = AudioStorage.getAudioDir() + "d2_20260105100000.m4a";
        java.nio.file.Files.write(java.nio.file.Paths.get(local), new byte[]{4, 5});
        NoteRepository notes = new NoteRepository(app);
        notes.updateRecordPath("d2", local);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(local),
                android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1), new byte[]{4, 5});

        // A null address means no server recording, so only the device's stretch is joined.
        com.selnevio.garvotor.service.CombineDrawNoteAudioService.start(app, "d2", null, "k1", "t", true);
        Intent combine = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.selnevio.garvotor.service.CombineDrawNoteAudioService.class, combine).create().startCommand(0, 1);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(com.selnevio.garvotor.service.UploadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(notes.getAudioTasks("d2").get(0).getLocalFilePath().matches(".*/d2_\\d{14}\\.m4a"));
    }

    /**
     * 更多 → 排序: the row at position is held, dragged up (to the top, or past the row above it)
     * and let go, then 完成排序.
     */
    private static RecyclerView sortUp(GarvoTorActivity editor, int position, boolean toTop) {
        // The first item in the more menu is 排序, which puts the list into drag mode.
        editor.findViewById(R.id.note_recorder_more).performClick();
        ((android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        RecyclerView items = editor.findViewById(R.id.note_recorder_items);
        // idle(0) runs the layout the mode change posted, so the held row has its bounds.
        idle(0);
        View held = items.findViewHolderForAdapterPosition(position).itemView;
        float x = held.getWidth() / 2f;
        float y = held.getTop() + held.getHeight() / 2f;
        // The target is half a row above the list's top when toTop, otherwise a row and 10 px
        // above the center: with top 200 and height 100, y is 250 and the target -50 or 140.
        float to = toTop ? y - held.getTop() - held.getHeight() : y - held.getHeight() - 10;
        touch(items, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press and tap timeouts plus 100 ms makes the touch a long press
        // that starts the drag.
        idle(android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 100);
        // A 1 px move first starts the drag before the long move to the target.
        touch(items, MotionEvent.ACTION_MOVE, x, y - 1);
        touch(items, MotionEvent.ACTION_MOVE, x, to);
        touch(items, MotionEvent.ACTION_UP, x, to);
        // Half a second lets the drop's animation and the reorder finish before 完成排序.
        idle(500);
        editor.findViewById(R.id.note_recorder_sort_done).performClick();
        return items;
    }

    /**
     * Sends a single-pointer event whose down and event times are both now, with no meta state.
     */
    private static void touch(View pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipesAndLongPressMarkTheRecordingAndAMarkIsMovedBetweenSections() throws Exception {
        bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        // Three seconds of idle put the marks below at whole seconds after the start.
        idle(3000);
        View pad = editor.findViewById(R.id.note_recorder_pad);
        // A swipe to the left adds 好 at 00:00:03.
        touch(pad, MotionEvent.ACTION_DOWN, 300, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 60);
        touch(pad, MotionEvent.ACTION_UP, 100, 60);
        idle(1000);
        // A plain tap a second later adds no item; the four items are the header, the divider and
        // the two marks.
        touch(pad, MotionEvent.ACTION_DOWN, 300, 50);
        touch(pad, MotionEvent.ACTION_UP, 300, 50);
        idle(1000);
        // Holding for 500 ms two seconds after the swipe is a long press, which adds 重点 at
        // 00:00:05.
        touch(pad, MotionEvent.ACTION_DOWN, 300, 50);
        idle(500);
        touch(pad, MotionEvent.ACTION_UP, 300, 50);
        assertEquals(4, GarvoTorActivity.getNoteItems(editor).size());
        assertEquals("00:00:03  好", row(editor, 2));
        assertEquals("00:00:05  重点", row(editor, 3));

        RecyclerView items = editor.findViewById(R.id.note_recorder_items);
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.app.Dialog times = ShadowDialog.getLatestDialog();
        // Five seconds on 00:00:03 is 00:00:08, later than the next mark at 00:00:05, so ok is
        // refused with a toast and the dialog stays.
        times.findViewById(R.id.note_time_forward5).performClick();
        times.findViewById(R.id.note_time_ok).performClick();
        assertEquals("时间不能晚于后一个分段", ShadowToast.getTextOfLatestToast());
        // Back five and one second gives 8 - 5 - 1 = 2, so ok accepts 00:00:02.
        times.findViewById(R.id.note_time_rewind5).performClick();
        times.findViewById(R.id.note_time_rewind1).performClick();
        assertEquals("00:00:02", ((TextView) times.findViewById(R.id.note_time_text)).getText().toString());
        times.findViewById(R.id.note_time_ok).performClick();
        assertFalse(times.isShowing());
        assertEquals("00:00:02  好", row(editor, 2));

        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Cancel closes the dialog and keeps the time; opened again, delete removes the mark and
        // leaves three items.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_time_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        android.app.Dialog keyPoint = ShadowDialog.getLatestDialog();
        keyPoint.findViewById(R.id.note_time_delete).performClick();
        assertFalse(keyPoint.isShowing());
        assertEquals(3, GarvoTorActivity.getNoteItems(editor).size());
    }

    @Test
    public void recorderServiceHearsTheRecorderScreensComeAndGo() throws Exception {
        bindRecorderService();
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> editor = Robolectric.buildActivity(
                GarvoTorActivity.class, new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup();
        idle(100);
        // RecorderService.isBackground is static, so it shows the editor's lifecycle: false while
        // shown, true after pause, false again on restart.
        assertFalse(RecorderService.isBackground);
        editor.pause();
        idle(100);
        assertTrue(RecorderService.isBackground);
        editor.stop().restart().start();
        idle(100);
        assertFalse(RecorderService.isBackground);
    }

    @Test
    public void aCancelledTouchOnThePadAddsNoKeyPoint() throws Exception {
        bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        idle(3000);
        int items = GarvoTorActivity.getNoteItems(editor).size();
        View pad = editor.findViewById(R.id.note_recorder_pad);
        touch(pad, MotionEvent.ACTION_DOWN, 300, 50);
        // A cancelled touch adds nothing even after a second, longer than the 500 ms hold that
        // made a key point above.
        touch(pad, MotionEvent.ACTION_CANCEL, 300, 50);
        idle(1000);
        assertEquals(items, GarvoTorActivity.getNoteItems(editor).size());
    }

    @Test
    public void finishedRecordingIsKeptAndOpensAgain() throws Exception {
        RecorderService service = bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        idle(3000);
        View pad = editor.findViewById(R.id.note_recorder_pad);
        // A swipe to the right adds 不好 at 00:00:03.
        touch(pad, MotionEvent.ACTION_DOWN, 100, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 300, 60);
        touch(pad, MotionEvent.ACTION_UP, 300, 60);
        // On this new recording 完成 closes the editor at once, stops recording and returns the note
        // id.
        editor.findViewById(R.id.note_recorder_finish).performClick();
        assertTrue(editor.isFinishing());
        assertFalse(RecorderService.isRecording);
        String noteId = shadowOf(editor).getResultIntent().getStringExtra("noteId");
        // The host's microphone wrote the recording.
        java.io.File audio = new java.io.File(service.getFilePath());
        // The service's file is created so the note's recording exists when it is opened by id.
        assertTrue(audio.createNewFile());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class).putExtra("noteId", noteId);
        GarvoTorActivity opened = Robolectric.buildActivity(GarvoTorActivity.class, open).setup().get();
        idle(1500);
        assertFalse(opened.isFinishing());
        // A stored note reopens with its header, divider, mark and saved time.
        assertTrue(row(opened, 0).startsWith("录音 "));
        assertEquals("—— 分段 00:00:00 ——", row(opened, 1));
        assertEquals("00:00:03  不好", row(opened, 2));
        assertEquals("00:00:03", ((TextView) opened.findViewById(R.id.note_recorder_time)).getText().toString());

        // With the file deleted the editor shows 录音文件不存在 and finishes.
        assertTrue(audio.delete());
        GarvoTorActivity missing = Robolectric.buildActivity(GarvoTorActivity.class, open).setup().get();
        assertEquals("录音文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void quickMarkAndCloudFileJoinTheTimeline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account is written to the account shared preferences before the editor starts.
        app.getSharedPreferences("account", android.content.Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
        bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)).setup().get();
        idle(2000);

        editor.findViewById(R.id.note_recorder_more_tools).performClick();
        editor.findViewById(R.id.note_recorder_tags).performClick();
        // The tag screen is started for a result; its result is handed back by hand with
        // receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult toMark = shadowOf(editor).getNextStartedActivityForResult();
        CommentActivityBa marks = (CommentActivityBa) open(toMark.intent);
        marks.findViewById(R.id.note_ba_favour).performClick();
        shadowOf(editor).receiveResult(toMark.intent, shadowOf(marks).getResultCode(), shadowOf(marks).getResultIntent());
        assertEquals("00:00:02  好", row(editor, 2));

        editor.findViewById(R.id.note_recorder_resource).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toFiles = shadowOf(editor).getNextStartedActivityForResult();
        NetResourceActivity files = (NetResourceActivity) open(toFiles.intent);
        // The resource list loads asynchronously; notes.txt is then looked up by name.
        assertTrue(waitFor(() -> NetResourceActivity.getResourceList(files).size() > 1));
        int position = 0;
        while (!"notes.txt".equals(NetResourceActivity.getResourceList(files).get(position).getResourceName())) {
            position++;
        }
        View list = NetResourceActivity.getRefreshListView(files);
        // An exact 480x800 measure and layout creates the list's children; the child index is
        // taken to equal the list position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((android.view.ViewGroup) list).getChildAt(position).findViewById(R.id.ll_checkBox).performClick();
        files.findViewById(R.id.net_confirm).performClick();
        shadowOf(editor).receiveResult(toFiles.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        assertEquals("00:00:02  notes.txt", row(editor, 3));

        // A file's row opens its menu: view it, draw on an image, delete it.
        menu(editor, 3, "查看");
        org.robolectric.shadows.ShadowActivity.IntentForResult view = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.selnevio.garvotor.activity.ViewSourceWebActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals("notes.txt", view.intent.getStringExtra("title"));
        java.io.File picture = picture(app.getFilesDir() + "/board.png");
        // An image item is handed back through the 1101 extra as a JSON array, which adds
        // board.png at row 4.
        shadowOf(editor).receiveResult(toFiles.intent, Activity.RESULT_OK, new Intent().putExtra("1101",
                "[{\"id\":\"img1\",\"fileType\":\"IMAGE\",\"fileName\":\"board.png\",\"localFileUrl\":\"" + picture + "\"}]"));
        menu(editor, 4, "涂鸦");
        org.robolectric.shadows.ShadowActivity.IntentForResult draw = shadowOf(editor).getNextStartedActivityForResult();
        // 涂鸦 starts the drawing screen with request code 1180.
        assertEquals(1180, draw.requestCode);
        Activity board = open(draw.intent);
        View canvas = board.findViewById(R.id.draw_note_board);
        // The canvas is laid out to 400x300 before a stroke from (10, 10) to (200, 150).
        canvas.layout(0, 0, 400, 300);
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
        touch(canvas, MotionEvent.ACTION_MOVE, 200, 150);
        board.findViewById(R.id.draw_note_done).performClick();
        shadowOf(editor).receiveResult(draw.intent, shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
        // Drawing writes a new file, so the image item now points to a different path that exists.
        String drawn = GarvoTorActivity.getNoteItems(editor).get(4).getLocalFileUrl();
        assertFalse(picture.toString().equals(drawn));
        assertTrue(new java.io.File(drawn).exists());

        // Deleting notes.txt after confirmation leaves four items, with board.png moved up to row
        // 3.
        menu(editor, 3, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertEquals(4, GarvoTorActivity.getNoteItems(editor).size());
        assertEquals("00:00:02  board.png", row(editor, 3));
    }

    private static void menu(GarvoTorActivity editor, int position, String item) {
        // row lays the list out first so the holder at position exists.
        row(editor, position);
        ((RecyclerView) editor.findViewById(R.id.note_recorder_items)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The dialog's content holds one container whose children are TextView items; each child
        // whose text equals item is clicked.
        android.view.ViewGroup menu = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        menu = (android.view.ViewGroup) menu.getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(item)) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    /** A photo taken and photos picked join the recording, compressed, and go to the upload; dictation adds a text. */
    @Test
    public void photosTakenAndPickedJoinTheRecording() throws Exception {
        bindRecorderService();
        Application app = RuntimeEnvironment.getApplication();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)).setup().get();
        idle(2000);
        // 拍照 starts the camera for a result with EXTRA_OUTPUT naming the file to write.
        editor.findViewById(R.id.note_recorder_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The host's camera writes the photo where it was asked to.
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        picture(output.getPath());
        // The camera writes to EXTRA_OUTPUT, so the result needs no data intent.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(3, GarvoTorActivity.getNoteItems(editor).size());
        // The photo row's name is 14 digits then 1.png, stamped at 00:00:02.
        assertTrue(row(editor, 2).matches("00:00:02  \\d{14}1\\.png"));
        // An upload is started for the photo, carrying its item id and an existing file path.
        Intent upload = uploadStarted();
        assertEquals(GarvoTorActivity.getNoteItems(editor).get(2).getId(), upload.getStringExtra("itemId"));
        assertTrue(new java.io.File(upload.getStringExtra("path")).exists());
        // The upload service's news reaches the photo's row.
        android.support.v4.content.LocalBroadcastManager news = android.support.v4.content.LocalBroadcastManager.getInstance(app);
        // Upload broadcasts are matched to the item by itemId: progress sets its percent to 40,
        // success sets statu 3 and the file address.
        news.sendBroadcast(new Intent(com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.ACTION_UPLOAD_PROGRESS)
                .putExtra("itemId", upload.getStringExtra("itemId")).putExtra("percent", 40));
        idle(100);
        assertEquals(40, GarvoTorActivity.getNoteItems(editor).get(2).getUploadPercent());
        news.sendBroadcast(new Intent(com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.ACTION_UPLOAD_SUCCESS)
                .putExtra("itemId", upload.getStringExtra("itemId")).putExtra("url", "http://files.example/download/p1"));
        idle(100);
        assertEquals(3, GarvoTorActivity.getNoteItems(editor).get(2).getStatu());
        assertEquals("http://files.example/download/p1", GarvoTorActivity.getNoteItems(editor).get(2).getFileUrl());

        editor.findViewById(R.id.note_recorder_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        // Two picked files arrive in ClipData; the timeline gains one item, an IMAGE at index 3.
        android.content.ClipData chosen = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(picture(app.getFilesDir() + "/a.png")));
        chosen.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(picture(app.getFilesDir() + "/b.gif"))));
        Intent picked = new Intent();
        picked.setClipData(chosen);
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, picked);
        assertEquals(4, GarvoTorActivity.getNoteItems(editor).size());
        assertEquals(com.selnevio.garvotor.entity.VoiceNoteItem.Type.IMAGE, GarvoTorActivity.getNoteItems(editor).get(3).getFileType());

        // Holding 按住说话 dictates a text item through the host's speech recognizer.
        View voice = editor.findViewById(R.id.note_recorder_voice);
        // Pressing 按住说话 creates a speech recognizer; once it is ready the tip reads 松开结束.
        touch(voice, MotionEvent.ACTION_DOWN, 10, 10);
        org.robolectric.shadows.ShadowSpeechRecognizer speech = shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        speech.triggerOnReadyForSpeech(new android.os.Bundle());
        assertEquals("松开结束", ((TextView) editor.findViewById(R.id.note_recorder_voice_tip)).getText().toString());
        touch(voice, MotionEvent.ACTION_UP, 10, 10);
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList("今天讲到第三章")));
        // The first recognition result becomes a text row prefixed 语音输入：, and the tip returns to
        // 按住说话.
        speech.triggerOnResults(heard);
        assertEquals("00:00:02  语音输入：今天讲到第三章", row(editor, 4));
        assertEquals("按住说话", ((TextView) editor.findViewById(R.id.note_recorder_voice_tip)).getText().toString());
    }

    /** The editor is made again while the camera is open: the photo taken still joins the recording. */
    @Test
    public void aPhotoTakenWhileTheEditorIsMadeAgainJoinsTheRecording() throws Exception {
        bindRecorderService();
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(
                GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)).setup();
        idle(2000);
        // The camera intent comes from the first instance; the result reaches the recreated
        // editor.
        Intent camera = takePhoto(controller.get());
        // recreate replaces the editor as on a configuration change, so the photo must join a new
        // instance.
        GarvoTorActivity editor = controller.recreate().get();
        idle(2000);
        int items = GarvoTorActivity.getNoteItems(editor).size();
        // The result adds one IMAGE item at the end of the timeline.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(items + 1, GarvoTorActivity.getNoteItems(editor).size());
        assertEquals(com.selnevio.garvotor.entity.VoiceNoteItem.Type.IMAGE, GarvoTorActivity.getNoteItems(editor).get(items).getFileType());
    }

    /** A photo whose upload failed opens the recorder panel: 收起 closes it, 重新上传 sends the file again. */
    @Test
    public void failedUploadIsSentAgainFromTheRecorderPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GarvoTorActivity editor = editorWithPhoto();
        com.selnevio.garvotor.entity.VoiceNoteItem photo = GarvoTorActivity.getNoteItems(editor).get(2);
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(
                com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.ACTION_UPLOAD_FAILED).putExtra("itemId", photo.getId()));
        idle(100);
        View panel = editor.findViewById(R.id.note_recorder_panel);
        RecyclerView items = editor.findViewById(R.id.note_recorder_items);
        row(editor, 2);
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        editor.findViewById(R.id.note_recorder_panel_hide).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // 收起 hides the panel and clears the action target.
        assertNull(GarvoTorActivity.getActionTarget(editor));

        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Takes every started service until none is left, so the next one read is from 重新上传.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        editor.findViewById(R.id.note_recorder_panel_action).performClick();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(photo.getId(), again.getStringExtra("itemId"));
        assertEquals(photo.getLocalFileUrl(), again.getStringExtra("path"));
        // Resending starts an upload with the same item id and path, sets statu 1 and hides the
        // panel.
        assertEquals(1, photo.getStatu());
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A photo sorted to the top of the timeline still hears its upload: its failure offers 重新上传. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
    public void aPhotoSortedToTheTopHearsItsUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GarvoTorActivity editor = editorWithPhoto();
        com.selnevio.garvotor.entity.VoiceNoteItem photo = GarvoTorActivity.getNoteItems(editor).get(2);
        RecyclerView items = sortUp(editor, 2, true);
        // Dragged to the top, the photo is the first item.
        assertEquals(photo, GarvoTorActivity.getNoteItems(editor).get(0));

        // The failure reaches the photo at its new position, since broadcasts match by item id.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(
                com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.ACTION_UPLOAD_FAILED).putExtra("itemId", photo.getId()));
        idle(100);
        row(editor, 0);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.note_recorder_panel).getVisibility());
    }

    /** A mark dragged above a photo opens its own time, not the photo's menu. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
    public void aMarkSortedAboveAPhotoOpensItsTime() throws Exception {
        GarvoTorActivity editor = editorWithPhoto();
        View pad = editor.findViewById(R.id.note_recorder_pad);
        // A left swipe adds 好 after the photo, at index 3.
        touch(pad, MotionEvent.ACTION_DOWN, 300, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 60);
        touch(pad, MotionEvent.ACTION_UP, 100, 60);
        com.selnevio.garvotor.entity.VoiceNoteItem mark = GarvoTorActivity.getNoteItems(editor).get(3);
        // sortUp without toTop drops the mark above the photo, at index 2.
        RecyclerView items = sortUp(editor, 3, false);
        assertEquals(mark, GarvoTorActivity.getNoteItems(editor).get(2));

        row(editor, 2);
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping the moved mark opens the time dialog, whose ok button is present.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.note_time_ok));
    }

    /** The photo taken goes to the file server alone: its row gets the file's address, the note stays on the device. */
    @Test
    public void photoTakenIsUploadedAloneForItsRow() throws Exception {
        GarvoTorActivity editor = editorWithPhoto();
        // The upload intent the editor started runs UploadService with flags 0 and start id 1.
        com.selnevio.garvotor.service.UploadService uploader = Robolectric.buildService(
                com.selnevio.garvotor.service.UploadService.class, uploadStarted()).create().startCommand(0, 1).get();
        com.selnevio.garvotor.entity.VoiceNoteItem photo = GarvoTorActivity.getNoteItems(editor).get(2);
        // The photo's file address arrives asynchronously, so it is polled.
        assertTrue(waitFor(() -> photo.getFileUrl() != null));
        com.google.gson.JsonArray files = server.StandInServer.state().getAsJsonArray("recorderFiles");
        // The server keeps the photo under the local file's name as the last of its recorderFiles,
        // and its address ends with that list's size.
        assertEquals(new java.io.File(photo.getLocalFileUrl()).getName(), files.get(files.size() - 1).getAsJsonObject().get("name").getAsString());
        assertEquals("http://files.example/download/f" + files.size(), photo.getFileUrl());
        // The note itself stays stored on the device, and the service stops itself after the
        // single file.
        assertNotNull(new NoteRepository(editor).getNote(GarvoTorActivity.getNoteId(editor)));
        assertTrue(shadowOf(uploader).isStoppedBySelf());
    }

    /** The next upload the app started. */
    private static Intent uploadStarted() {
        // Discards other started services until an UploadService; if none was started, the loop
        // ends up calling getComponent on null and throws.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!upload.getComponent().getClassName().endsWith("UploadService")) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return upload;
    }

    /** A new recording's editor with one photo taken (the timeline's third row). */
    private static GarvoTorActivity editorWithPhoto() throws Exception {
        // Two seconds of idle before the photo stamp it 00:00:02 and put it at index 2, after the
        // header and divider.
        bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        idle(2000);
        shadowOf(editor).receiveResult(takePhoto(editor), Activity.RESULT_OK, null);
        return editor;
    }

    /** Taps 拍照 and takes the photo into the file the camera is asked for: the camera's intent. */
    private static Intent takePhoto(GarvoTorActivity editor) throws Exception {
        editor.findViewById(R.id.note_recorder_photo).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The 40x30 picture is written to EXTRA_OUTPUT's path, where the editor looks for the
        // photo.
        picture(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        return camera;
    }

    private static java.io.File picture(String path) throws Exception {
        java.io.File file = new java.io.File(path);
        // Creates the parent directories so the stream can open, then writes a 40x30 ARGB PNG at
        // quality 100.
        file.getParentFile().mkdirs();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(file));
        return file;
    }

    @Test
    public void unsavedItemsAreRestoredWhenTheEditorComesBack() throws Exception {
        bindRecorderService();
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<GarvoTorActivity> first = Robolectric.buildActivity(
                GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)).setup();
        // Four seconds of idle, then an upward swipe, add 疑问 at 00:00:04.
        idle(4000);
        View pad = first.get().findViewById(R.id.note_recorder_pad);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 200);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 50);
        touch(pad, MotionEvent.ACTION_UP, 100, 50);
        String noteId = GarvoTorActivity.getNoteId(first.get());
        // pause and stop without destroy are enough for the items to be saved to the .tmp file.
        first.pause().stop();
        java.io.File temp = new java.io.File(AudioStorage.getTempDir() + noteId + ".tmp");
        assertTrue(waitFor(() -> temp.length() > 0));

        // A new editor given the note id and needRestore reads the saved items back: header,
        // divider and the mark.
        GarvoTorActivity back = Robolectric.buildActivity(GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)
                .putExtra("noteId", noteId).putExtra("needRestore", true)).setup().get();
        assertEquals(3, GarvoTorActivity.getNoteItems(back).size());
        assertEquals("00:00:04  疑问", row(back, 2));
    }

    /** 录像 of the more panel: the camera's video joins the recording at the time recorded and is uploaded. */
    @Test
    public void videoRecordedJoinsTheRecording() throws Exception {
        bindRecorderService();
        Application app = RuntimeEnvironment.getApplication();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class, new Intent(app, GarvoTorActivity.class)).setup().get();
        idle(2000);
        editor.findViewById(R.id.note_recorder_video).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        // 录像 starts ACTION_VIDEO_CAPTURE with EXTRA_OUTPUT naming the file to write.
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        String path = ((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath();
        // A file is written at the output path so it exists when the result arrives.
        picture(path);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(100);
        // The video joins at index 2 as a VIDEO item stamped 00:00:02, pointing to the camera's
        // output path.
        com.selnevio.garvotor.entity.VoiceNoteItem video = GarvoTorActivity.getNoteItems(editor).get(2);
        assertEquals(com.selnevio.garvotor.entity.VoiceNoteItem.Type.VIDEO, video.getFileType());
        assertEquals("00:00:02", video.getStartTime());
        assertEquals(path, video.getLocalFileUrl());
        Intent upload = shadowOf(app).getNextStartedService();
        // Started services are taken until one whose itemId is the video's; that one must be
        // UploadService.
        while (upload != null && !video.getId().equals(upload.getStringExtra("itemId"))) {
            upload = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.selnevio.garvotor.service.UploadService", upload.getComponent().getClassName());
    }
}
