/*
 * Reacts to the recording permission result for a tool panel. When granted, it loads recordings
 * with true, hides the hint and enables recording. When denied, the outcome depends on whether a
 * record file exists: with one, recording stays enabled and the hint stays hidden; without one,
 * the hint is shown and recording is disabled.
 */
package app.editor.html;

import app.audio.ui.AudioRecordManager;

public class SessionListener implements AudioRecordManager.OnPermissionResultListener {
    public final ToolPanel fragment;

    public SessionListener(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean result) {
        if (result) {
            AudioRecordManager.currentInstance().loadRecordings(true);
            fragment.setPermissionHintVisible(false);
            // Each call to the panel listener is skipped when the panel has no listener.
            if (ToolPanel.getPanelListener(fragment) != null)
                ToolPanel.getPanelListener(fragment).setRecordEnabled(true);
        } else {
            if (!AudioRecordManager.hasRecordFile()) {
                fragment.setPermissionHintVisible(true);
                if (ToolPanel.getPanelListener(fragment) != null)
                    ToolPanel.getPanelListener(fragment).setRecordEnabled(false);
            } else {
                fragment.setPermissionHintVisible(false);
                if (ToolPanel.getPanelListener(fragment) != null)
                    ToolPanel.getPanelListener(fragment).setRecordEnabled(true);
            }
        }
    }
}
