/*
 * Tests for voice recording with AudioRecordManager and the simpler VoiceRecorder. A listener
 * copies selected callbacks into events and finished attachments into ready, and the tests assert
 * on both lists. A shadow audio source feeds the microphone steady data so that recorded duration
 * grows. The @Before method stores a signed-in account whose puid 1001 shows up in saved paths.
 * The @After method releases the manager's single instance and clears the source, so tests do not
 * share recording state.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;

import app.audio.VoiceRecorder;
import app.audio.ui.AudioRecordManager;
import com.elnoren.mobile.attachment.Attachment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Voice recording in the editor: the recording manager and the simple recorder. */
public class VoiceRecordTest extends AppTestBase {
    /**
     * Host activity for the manager; it is rebuilt before each test.
     */
    private FragmentActivity activity;
    /**
     * CopyOnWriteArrayList lets waitFor conditions iterate these lists while callbacks add to
     * them, without ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Attachment> ready = new CopyOnWriteArrayList<>();

    @Before
    public void signInAndOpen() {
        // commit writes synchronously, so the account is readable before the activity and manager
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\"}").commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The microphone hears a steady tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Fills every requested byte, alternating two values by index parity, so each read
                // returns a full, non-silent buffer.
                for (int i = offset; i < offset + size; i++) {
                    buffer[i] = (byte) (i % 2 == 0 ? 0x10 : 0x20);
                }
                try {
                    // The 20 ms pause per read paces the capture loop, so duration rises gradually
                    // rather than all at once.
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }

    @After
    public void release() {
        AudioRecordManager.releaseInstance();
        ShadowAudioRecord.clearSource();
    }

    /** Hears the manager's events. */
    class Events implements AudioRecordManager.RecordStateListener {
        /**
         * Only start, stop, upload, finish and failed go into events, and attachments go into
         * ready; every other callback is ignored, so the asserted lists contain just those names.
         */
        public void onRecordStart() { events.add("start"); }
        public void onRecordStop() { events.add("stop"); }
        public void onRecordStopUi() { }
        public void onRecordPause() { }
        public void onRecordResume() { }
        public void onRecordCancel() { }
        public void onUploadStart() { events.add("upload"); }
        public void onUploadEnd() { }
        public void onRecordError() { }
        public void onRecordFinish() { events.add("finish"); }
        public void onDurationChanged(long millis) { }
        public void onAttachmentReady(Attachment attachment) { ready.add(attachment); }
        public void onUploadFailed() { events.add("failed"); }
        public void onRecordUnavailable() { }
        public void onRecordViewClicked() { }
    }

    private AudioRecordManager startRecording() throws Exception {
        AudioRecordManager manager = AudioRecordManager.init(activity);
        manager.setCallback(new Events());
        manager.startRecordWithFragment(null);
        // Recording counts as under way only after the start callback and once the recorder exists
        // with a positive duration; no record file exists yet at that point.
        assertTrue(waitFor(() -> events.contains("start") && manager.getRecordFile() == null
                && AudioRecordManager.getRecorderOf(manager) != null
                && AudioRecordManager.getRecorderOf(manager).getDuration() > 0));
        return manager;
    }

    @Test
    public void recordingIsSavedUploadedAndBecomesAVoiceAttachment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AudioRecordManager manager = startRecording();
        // The cid is read before ending, so it can be compared with the one on the finished
        // attachment.
        String cid = AudioRecordManager.peekCid();

        manager.endRecord();
        assertTrue(waitFor(() -> ready.size() == 1));
        Attachment voice = ready.get(0);
        // Ending yields one attachment of type 26. Its title is a 14-digit name ending in .amr,
        // its objectId2 starts with "obj", and its length equals the size of the saved file.
        assertEquals(26, voice.getAttachmentType());
        assertEquals(cid, voice.getCid());
        assertTrue(voice.getAtt_voice().getFileTitle().matches("\\d{14}\\.amr"));
        assertTrue(voice.getAtt_voice().getObjectId2().startsWith("obj"));
        File saved = new File(AudioRecordManager.getLocalPathOf(manager));
        assertTrue(saved.getPath().contains("/1001/voice/"));
        assertEquals(saved.length(), voice.getAtt_voice().getFileLength());
        assertTrue(StandInServer.state().toString().contains(voice.getAtt_voice().getFileTitle()));
        // Order matters: finish comes before upload, and no stop event is reported on this path.
        assertEquals(List.of("start", "finish", "upload"), events);
        // The session ends with the upload.
        assertEquals(null, AudioRecordManager.currentInstance());
    }

    @Test
    public void anUploadConfirmedAtTheTimeLimitIsNotStartedAgainByTheNextRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AudioRecordManager manager = AudioRecordManager.init(activity);
        manager.setCallback(new Events());
        manager.startRecordWithFragment(null);
        assertTrue(waitFor(() -> events.contains("start")));
        // five hours recorded: the recording pauses and asks to upload
        manager.startTime -= 18000000L;
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog limit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("录音时间达到5小时上限，已停止录音。",
                ((android.widget.TextView) limit.findViewById(R.id.ui_dialog_message)).getText().toString());
        // the timer's ticks queued up to the pause
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the file server is down: the confirmed upload fails
        com.google.gson.JsonElement cloud = StandInServer.state().remove("cloud");
        limit.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> events.contains("failed")));
        StandInServer.state().add("cloud", cloud);
        assertEquals(List.of("start", "finish", "upload", "failed"), events);

        // recorded on and paused: nothing is uploaded unasked
        events.clear();
        // The same manager records again after the failed upload. Pausing must not start an upload
        // on its own, so events stays at start and finish.
        manager.startRecordWithFragment(null);
        assertTrue(waitFor(() -> events.contains("start")));
        manager.pauseRecording();
        // time for the writer's save to end
        long end = System.currentTimeMillis() + 2000;
        // For two seconds the main looper is idled and the thread sleeps, giving the background
        // save time to finish and report.
        while (System.currentTimeMillis() < end) {
            idle(20);
            Thread.sleep(20);
        }
        assertEquals(List.of("start", "finish"), events);
    }

    @Test
    public void deniedMicrophoneStopsBeforeRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordManager manager = AudioRecordManager.init(activity);
        manager.setCallback(new Events());
        manager.requestPermissionAndRecord(null, false, granted -> events.add("granted " + granted));
        // Permission results are delivered by hand with request code 0x7e. The grant codes 0 and
        // -1 are the platform's granted and denied values, so storage is granted and the
        // microphone is refused.
        activity.getSupportFragmentManager().getFragments().get(0)
                .onRequestPermissionsResult(0x7e, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO}, new int[]{0, -1});
        idle(100);
        assertEquals(List.of("granted false"), events);
        // The refusal reports false to the callback, shows the record-audio permission text as a
        // toast, and leaves no manager instance.
        assertEquals(activity.getString(R.string.public_permission_record_audio), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AudioRecordManager.currentInstance());
    }

    @Test
    public void simpleRecorderWritesAnAmrFileInTheUsersVoiceFolder() throws Exception {
        VoiceRecorder recorder = new VoiceRecorder(new android.os.Handler());
        String path = recorder.startRecording("1001", "note", activity);
        // The recorder field is inspected through its shadow to read the configured format and
        // sampling rate.
        ShadowMediaRecorder mic = shadowOf(recorder.recorder);
        assertEquals(MediaRecorder.OutputFormat.AMR_WB, mic.getOutputFormat());
        assertEquals(16000, mic.getAudioSamplingRate());
        assertTrue(path.contains("/1001/voice/note") && path.endsWith(".amr"));

        // What the device's recorder wrote.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // With three bytes in the file, stopping returns 0 and keeps it; with an empty file,
        // stopping returns 401 and deletes it.
        assertEquals(0, recorder.stopRecording());
        assertTrue(new File(path).exists());

        String empty = recorder.startRecording("1001", "empty", activity);
        new File(empty).createNewFile();
        assertEquals(401, recorder.stopRecording());
        assertTrue(!new File(empty).exists());
    }
}
