/*
 * Builds an attachment from the current recorder and hands it to the panel listener's
 * onRecordReady. Without a listener, no attachment is built.
 */
package app.editor.html;

import app.audio.ui.AudioRecordManager;

public class RefreshTask implements Runnable {
    public final ToolPanel fragment;

    public RefreshTask(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ToolPanel.getPanelListener(fragment) != null)
            ToolPanel.getPanelListener(fragment).onRecordReady(AudioRecordManager.currentInstance().buildAttachment());
    }
}
