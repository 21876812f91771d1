/*
 * Forwards a dialog click to the panel callback's onRecordStop when a callback is set.
 */
package app.audio.ui;

import android.content.DialogInterface;

public class StopClickListener implements DialogInterface.OnClickListener {
    public final AudioRecordManager panel;

    public StopClickListener(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AudioRecordManager.getCallbackOf(panel) != null) {
            AudioRecordManager.getCallbackOf(panel).onRecordStop();
        }
    }
}
