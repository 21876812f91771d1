package app.recorder.media;

import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records one voice note's audio with the platform's MediaRecorder (AAC in MPEG-4) into a file and
 * tells its callback each step. While it records, {@link #read()} hands on the microphone's level
 * as a 16-bit sample, or null when the microphone is silent.
 */
public class AudioRecorder {

    public interface AudioRecorderCallback {
        void onPrepared(AudioRecorder recorder);

        void onStart();

        void onAudioData(java.nio.ByteBuffer byteBuffer);

        void onComplete(AudioRecorder recorder);

        void onError(String message);
    }

    private final String outputPath;
    private final AudioRecorderCallback callback;
    private MediaRecorder mediaRecorder;
    private boolean started;

    public AudioRecorder(String outputPath, AudioRecorderCallback callback) {
        this.outputPath = outputPath;
        this.callback = callback;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void prepare() {
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
        } catch (IOException | RuntimeException e) {
            release();
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        callback.onPrepared(this);
    }

    public void start() {
        mediaRecorder.start();
        started = true;
        callback.onStart();
    }

    public void pause() {
        if (started) {
            mediaRecorder.pause();
        }
    }

    public void resume() {
        if (started) {
            mediaRecorder.resume();
        }
    }

    /** Hands the level of the microphone since the last read to the callback. */
    public void read() {
        MediaRecorder recorder = mediaRecorder;
        if (!started || recorder == null) {
            return;
        }
        int level = recorder.getMaxAmplitude();
        if (level == 0) {
            callback.onAudioData(null);
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.putShort((short) Math.min(level, Short.MAX_VALUE));
            buffer.flip();
            callback.onAudioData(buffer);
        }
    }

    /** Ends the recording; the file is complete when the callback hears of it. */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // nothing was captured
        }
        callback.onComplete(this);
    }

    public synchronized void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
