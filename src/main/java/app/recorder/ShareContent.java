package app.recorder;

/**
 * Hears a recording as it goes: its audio, the time recorded, its state and its file.
 */
public interface ShareContent {
    void onAudioData(byte[] buffer, int offset, int length);

    void onProgress(long progress, String progressTime);

    void onRecordStateChanged(boolean recording);

    void onRecordFinished(String path, String createTime);
}
