/*
 * Recording controls plus updates for recording state, elapsed time and the saved result.
 */
package app.note.view;

public interface RecordControlView {
    void startRecording();
    void stopRecording();
    void pauseRecording();
    void setRecording(boolean recording);
    void setDuration(int time);
    void onSaved(long duration, String directory);
}
