/*
 * On a granted permission result, loads the current recorder's recordings with false. A denial
 * does nothing, so the hint and the record button keep their state.
 */
package app.editor.html;

import app.audio.ui.AudioRecordManager;

public class LogoutListener implements AudioRecordManager.OnPermissionResultListener {
    public final ToolPanel fragment;

    public LogoutListener(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean result) {
        if (result) {
            AudioRecordManager.currentInstance().loadRecordings(false);
        }
    }
}
