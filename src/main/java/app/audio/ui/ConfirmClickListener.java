/*
 * On dialog confirm, builds the attachment if the record is already marked finished. Otherwise it
 * marks the record finished and uploads the record file, so a second confirm while the flag is
 * still set does not start another upload.
 */
package app.audio.ui;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AudioRecordManager panel;

    public ConfirmClickListener(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AudioRecordManager.isRecordFinishedOf(panel)) {
            AudioRecordManager.buildAttachmentOf(panel);
        } else {
            AudioRecordManager.setRecordFinishedOf(panel, true);
            AudioRecordManager.uploadFileOf(panel, AudioRecordManager.getRecordFileOf(panel));
        }
    }
}
