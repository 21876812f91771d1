/*
 * Records microphone audio with MediaRecorder into a timestamped file under a per-account voice
 * folder. While the recording flag is set, an AmplitudeMonitor thread reports sound levels to the
 * given handler. The start path builds the file name before the path, because the path appends it.
 * The stop methods clear the flag, which ends the monitor loop, release the recorder and report a
 * length, or 401 when no usable file exists. cancelRecording deletes the file instead.
 */
package app.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;

import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    public MediaRecorder recorder;
    public boolean recording = false;
    public static final String VOICE_PATH  = "/voice/";
    public static final String FOLDER_NAME = "voice";
    public static final String FILE_EXTENSION = ".amr";
    public File file;
    public String fileName = null;
    public long startTime;
    public Handler handler;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public static boolean isRecording(VoiceRecorder voiceRecorder) {
        return voiceRecorder.recording;
    }

    public static Handler getHandler(VoiceRecorder voiceRecorder) {
        return voiceRecorder.handler;
    }

    public String startRecording(String puid, String filePrefix, Context context) {
        // The defaults are AMR wideband, 16000 Hz and bit rate 64, with one channel set below.
        return startRecordingWithFormat(puid, filePrefix, context, MediaRecorder.OutputFormat.AMR_WB, MediaRecorder.AudioEncoder.AMR_WB, 16000, 64);
    }

    public String startRecordingWithFormat(String puid, String filePrefix, Context context, int format, int encoder, int samplingRate, int bitRate) {
        try {
            // The file is reset so the returned path is never that of an earlier recording.
            file = null;

            // Any previous recorder is released before a new one is built, so only one
            // MediaRecorder is held at a time.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            recorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder settings,
            // all before setOutputFile and prepare; the calls follow that order.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(format);
            recorder.setAudioEncoder(encoder);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(samplingRate);
            recorder.setAudioEncodingBitRate(bitRate);
            fileName = buildFileName(filePrefix);
            String recordPath = getRecordPath(context);

            file = new File(recordPath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // The flag is set before start so the monitor thread launched below sees recording
            // underway.
            recording = true;
            recorder.start();
        } catch (IOException e) {
            // When prepare fails with an IOException, the recorder is released and the file
            // cleared, so null is returned.
            recorder.release();
            recorder = null;
            file = null;
        }
        new Thread(new AmplitudeMonitor(this)).start();

        startTime = System.currentTimeMillis();

        return file != null ? file.getAbsolutePath() : null;
    }

    public String buildFileName(String prefix) {
        Time time = new Time();
        time.setToNow();

        // Keeps the first 15 characters of Time.toString, the compact date-time stamp before the
        // zone part, between the prefix and the .amr extension.
        return prefix + time.toString().substring(0, 15) + FILE_EXTENSION;
    }

    public String getRecordPath(Context context) {
        // The account's puid names the folder, and the account name is used when puid is empty.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (TextUtils.isEmpty(puid)) {
            puid = AccountManager.getInstance().getAccount().getName();
        }
        File dir = getVoiceDir(puid, context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // fileName must already be set by buildFileName, as startRecordingWithFormat does.
        return dir + "/" + fileName;
    }

    /**
     * Uses the same folder as getRecordPath, but for a file name the caller supplies instead of
     * the current recording's.
     */
    public String buildVoicePath(Context context, String fileName) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (TextUtils.isEmpty(puid)) {
            puid = AccountManager.getInstance().getAccount().getName();
        }
        File dir = getVoiceDir(puid, context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir + "/" + fileName;
    }

    public int stopRecording() {
        if (recorder != null) {
            recording = false;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example right after start. Catching it lets release and the file checks
                // still run.
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && file.isFile()) {
                // An empty file is deleted and gets 401, the same code as a missing file.
                if (file.length() == 0) {
                    file.delete();
                    return 401;
                }
                long time = System.currentTimeMillis() - startTime;
                // Returns whole seconds since start, so 4500 ms gives 4.
                return (int) time / 1000;
            }
            return 401;
        }

        return 0;
    }

    /**
     * Works like stopRecording but reports milliseconds, and gives 0 for takes under 1000 ms, so
     * 850 ms gives 0.
     */
    public long stopRecordingDuration() {
        if (recorder != null) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && file.isFile()) {
                if (file.length() == 0) {
                    file.delete();
                    return 401;
                }
                long duration = System.currentTimeMillis() - startTime;

                return duration >= 1000 ? duration : 0;
            }
            return 401;
        }
        return 0;
    }

    public void cancelRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;

            // The partial file is deleted so a cancelled take leaves nothing behind. The flag is
            // cleared last, which ends the monitor loop.
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }

            recording = false;
        }
    }

    public boolean hasRecording() {
        return recording;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Releases a recorder still held when the object is collected.
        if (recorder != null) {
            recorder.release();
        }
    }

    public static File getStorageRoot(Context context) {
        File storage = Environment.getExternalStorageDirectory();

        // Falls back to the app's internal files directory when the external storage directory
        // does not exist.
        if (!storage.exists()) {
            storage = context.getFilesDir();
        }

        return storage;
    }

    public static File getVoiceDir(String puid, Context context) {
        // Builds Android/data/<package>/<puid>/voice/ under the storage root.
        String path = "/Android/data/" + context.getPackageName() + "/";
        path = path + puid + VOICE_PATH;
        return new File(getStorageRoot(context), path);
    }
}
