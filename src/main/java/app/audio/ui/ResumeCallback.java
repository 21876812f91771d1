/*
 * After a permission check, reloads recordings on the panel only when permission was granted; a
 * denial does nothing.
 */
package app.audio.ui;

public class ResumeCallback implements AudioRecordManager.OnPermissionResultListener {
    public final AudioRecordManager panel;

    public ResumeCallback(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onPermissionResult(boolean state) {
        if (state) {
            AudioRecordManager.reloadRecordingsOf(panel);
        }
    }
}
