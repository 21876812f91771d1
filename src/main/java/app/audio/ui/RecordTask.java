/*
 * Captures microphone audio on a background thread and, when saving, feeds each chunk to an
 * AudioFileWriter whose save task writes the file. The loop ends only when the state leaves
 * STATE_RECORDING or the recorder is cleared. Closing the writer afterwards ends its pipe so the
 * save can finish and publish the file.
 */
package app.audio.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.audio.AudioFileWriter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class RecordTask extends AsyncTask<Void, byte[], Void> {
    public final AudioRecordManager panel;
    public final boolean saveToFile;

    public RecordTask(AudioRecordManager panel, boolean save) {
        this.panel = panel;
        this.saveToFile = save;
    }

    @Override
    public Void doInBackground(Void... voids) {
        AudioRecordManager.setAudioRecordOf(panel, AudioRecordManager.createAudioRecordOf(panel));
        // The cid is set once and kept across sessions, and UploadCallback puts it on the
        // attachment.
        if (TextUtils.isEmpty(AudioRecordManager.getCid())) {
            AudioRecordManager.setCid(UUID.randomUUID().toString());
        }
        try {
            AudioRecordManager.getAudioRecordOf(panel).startRecording();
            // The state becomes 1 only after startRecording returns, so a failing start skips it
            // and goes to the catch.
            AudioRecordManager.setRecordStateOf(panel, 1);
            if (saveToFile) {
                AudioRecordManager.getHandlerOf(panel).post(new RecordStartRunnable(this));

                // An empty title marks the first session. The title becomes a yyyyMMddHHmmss
                // timestamp plus .amr, and the path and writer are built once. Later sessions
                // reuse them, so resume can append to the same file.
                if (TextUtils.isEmpty(AudioRecordManager.getTitleOf(panel))) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    AudioRecordManager.setTitleOf(panel, df.format(new Date()) + ".amr");
                    AudioRecordManager.setLocalPathOf(panel, AudioRecordManager.buildPathOf(panel, panel.appContext, AudioRecordManager.getTitleOf(panel)));
                    AudioRecordManager.setRecorderOf(panel, new AudioFileWriter(AudioRecordManager.getLocalPathOf(panel)));
                }

                if (AudioRecordManager.getRecorderOf(panel) != null) {
                    // resume starts the writer's save task before any chunk is written.
                    AudioRecordManager.getRecorderOf(panel).resume();
                } else {
                    return null;
                }
            }

            while (AudioRecordManager.getRecordStateOf(panel) == AudioRecordManager.STATE_RECORDING && AudioRecordManager.getAudioRecordOf(panel) != null) {
                // A fresh buffer is used each pass, and copyOf trims it to the bytes read, for
                // example 640 of 1280. Read results of 0 or below are skipped.
                byte[] bytes = new byte[AudioRecordManager.getBufferSizeOf(panel)];
                int bufferReadResult = AudioRecordManager.getAudioRecordOf(panel).read(bytes, 0, AudioRecordManager.getBufferSizeOf(panel));
                if (bufferReadResult > 0) {
                    byte[] recordData = Arrays.copyOf(bytes, bufferReadResult);

                    if (AudioRecordManager.getDataListenerOf(panel) != null && recordData.length > 0) {
                        double volumeValue = AudioRecordManager.computeDecibel(recordData);
                        AudioRecordManager.getDataListenerOf(panel).onAudioData(recordData, volumeValue);
                    }
                    //write file data
                    if (saveToFile && AudioRecordManager.getRecorderOf(panel) != null && bufferReadResult <= bytes.length) {
                        AudioRecordManager.getRecorderOf(panel).write(recordData);
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including during setup, removes the float view and reports to the data
            // listener, then falls through to close the writer.
            t.printStackTrace();
            panel.removeFloatView();
            if (AudioRecordManager.getDataListenerOf(panel) != null) {
                AudioRecordManager.getDataListenerOf(panel).onError(t);
            }
        }
        // Closing ends the pipe so the save task reading it can finish.
        if (AudioRecordManager.getRecorderOf(panel) != null && saveToFile) {
            AudioRecordManager.getRecorderOf(panel).close();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
