package app.upload.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnevio.garvotor.service.RecorderService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.util.TimeUtils;
import app.note.callback.NoteRepository;
import app.recorder.ShareContent;
import app.recorder.media.AudioRecorder;
import app.recorder.media.AudioStorage;

/**
 * The recorder service's audio handler: one recording of a note, made by an {@link AudioRecorder}
 * into <audio dir>/<noteId>_<yyyyMMddHHmmss>.m4a. It counts the time recorded (pauses left out,
 * every 100 ms on the main thread) and hands the microphone's level and the time to the service's
 * listener. Its prepared-player count and listener are those of {@link PlayerPreparedListener},
 * which measures earlier recordings; no file in the tree starts such a measure.
 */
public class AudioHandler {

    /** Hears the length of the earlier recordings as each is measured. */
    public interface DurationListener {
        void onDurationChanged(long duration, String text);

        void onReady(boolean ready);
    }

    public final RecorderService service;
    public final String noteId;
    /** The editor's unsaved items of the note, in the temp folder: done with once it is recorded. */
    public final String filePath;
    public final String audioPath;
    public final NoteRepository noteRepository;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler uiHandler;
    public final ShareContent progressListener;
    public AudioRecorder recorder;
    public volatile RecorderService.Status status = RecorderService.Status.STATUS_NO_READY;
    public volatile boolean recording;
    public volatile int silentCount;
    public long duration;
    public DurationListener listener;
    public int preparedCount;
    public int requiredCount;
    public boolean waiting;
    private final Runnable ticker;

    public AudioHandler(RecorderService service, String noteId, ShareContent progressListener) {
        this.service = service;
        this.noteId = noteId;
        this.progressListener = progressListener;
        this.filePath = noteId + ".tmp";
        this.audioPath = AudioStorage.getAudioDir() + noteId + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a";
        this.noteRepository = new NoteRepository(service);
        this.uiHandler = new ProgressHandler(this);
        final RecordingTimerTask task = new RecordingTimerTask(this);
        ticker = new Runnable() {
            @Override
            public void run() {
                task.run();
                uiHandler.postDelayed(this, 100);
            }
        };
    }

    /** Prepares and starts the recorder; returns once it records or has failed. */
    public void start() {
        status = RecorderService.Status.STATUS_PREPARE;
        recorder = new AudioRecorder(audioPath, new AudioRecorderHandler(this, audioPath));
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    recorder.prepare();
                }
            }).get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            // the recorder's error was told
        }
    }

    public void pause() {
        if (status == RecorderService.Status.STATUS_START) {
            recorder.pause();
            status = RecorderService.Status.STATUS_PAUSE;
            progressListener.onRecordStateChanged(false);
        }
    }

    public void resume() {
        if (status == RecorderService.Status.STATUS_PAUSE) {
            recorder.resume();
            status = RecorderService.Status.STATUS_START;
            progressListener.onRecordStateChanged(true);
        }
    }

    /** Ends the recording and keeps its file. */
    public void stop() {
        end(RecorderService.Status.STATUS_STOP);
    }

    /** Ends the recording and deletes its note. */
    public void cancel() {
        end(RecorderService.Status.STATUS_CANCEL);
    }

    private void end(RecorderService.Status endStatus) {
        RecorderService.Status before = status;
        status = endStatus;
        executor.shutdown();
        if (recorder != null && (before == RecorderService.Status.STATUS_START
                || before == RecorderService.Status.STATUS_PAUSE || before == RecorderService.Status.STATUS_READY)) {
            recorder.stop();
        } else {
            stopTimer();
            recording = false;
            RecorderService.isRecording = RecorderService.recording = false;
        }
    }

    public RecorderService.Status getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }

    public void stopTimer() {
        uiHandler.removeCallbacks(ticker);
    }

    /** The recording is kept: the service leaves the foreground and its listener hears the file. */
    public void finishRecording() {
        RecorderService.isRecording = RecorderService.recording = false;
        RecorderService.recordingNoteId = null;
        progressListener.onRecordStateChanged(false);
        progressListener.onRecordFinished(audioPath, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    public void pauseRecording() {
        progressListener.onRecordStateChanged(false);
    }

    /** The recorder started: the time is counted and the level read until it ends. */
    public static void startRecording(AudioHandler owner) {
        RecorderService.isRecording = RecorderService.recording = true;
        RecorderService.recordingNoteId = owner.noteId;
        owner.uiHandler.postDelayed(owner.ticker, 100);
        new Thread(new AudioHandlerRunnable(owner)).start();
        RecorderService.showNotification(owner.service);
    }

    /** Reads the microphone's level every 100 ms while the recording runs or pauses. */
    public static void recordLoop(AudioHandler handler) {
        while (handler.status == RecorderService.Status.STATUS_START
                || handler.status == RecorderService.Status.STATUS_PAUSE
                || handler.status == RecorderService.Status.STATUS_READY) {
            if (handler.status == RecorderService.Status.STATUS_START) {
                handler.recorder.read();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Frees the recorder once its recording has ended. */
    public static void releaseRecorder(AudioHandler owner) {
        while (owner.recording || owner.status == RecorderService.Status.STATUS_READY
                || owner.status == RecorderService.Status.STATUS_START
                || owner.status == RecorderService.Status.STATUS_PAUSE) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        owner.recorder.release();
    }

    public static void writeAudio(AudioHandler owner, byte[] audioData) {
        owner.progressListener.onAudioData(audioData, 0, audioData.length);
    }

    /** A cancelled recording leaves no file. */
    public static void cancelRecording(AudioHandler owner) {
        RecorderService.isRecording = RecorderService.recording = false;
        RecorderService.recordingNoteId = null;
        new java.io.File(owner.audioPath).delete();
        owner.progressListener.onRecordStateChanged(false);
    }

    /** Message 1000: the time recorded, for the listener. */
    static class ProgressHandler extends Handler {
        private final AudioHandler owner;

        ProgressHandler(AudioHandler owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                long time = (Long) msg.obj;
                owner.progressListener.onProgress(time, TimeUtils.formatTime(time));
            }
        }
    }
}
