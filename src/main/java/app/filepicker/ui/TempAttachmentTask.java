/*
 * Runnable that builds an attachment from the current audio record manager and stores it as the
 * forward fragment's temporary attachment.
 */
package app.filepicker.ui;

import app.audio.ui.AudioRecordManager;

public class TempAttachmentTask implements Runnable {
    public final ForwardFragment owner;

    public TempAttachmentTask(ForwardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ForwardFragment.getAttachmentHolder(owner).setTempAttachment(AudioRecordManager.currentInstance().buildAttachment());
    }
}
