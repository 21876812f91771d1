/*
 * Forwards every recording event to LiveManager's record listener. For start and stop it also
 * sends the owner's status-text listener a JSON status built by CloudVoiceHolder, with state 1 or
 * 2. Both steps go through the owner's current listener, so a holder that has been cleared only
 * forwards to LiveManager.
 */
package app.audio.ui;

import com.elnoren.mobile.attachment.Attachment;

import app.core.common.live.LiveManager;

public class RecordEventRelay implements AudioRecordManager.RecordStateListener {
    /**
     * The holder whose status-text listener and JSON builder are used.
     */
    public final CloudVoiceHolder owner;

    public RecordEventRelay(CloudVoiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordStart() {
        LiveManager.getRecordListener().onRecordStart();
        // Skipped when the holder has no listener, for example after clear.
        if (CloudVoiceHolder.getListenerOf(owner) != null) {
            CloudVoiceHolder.getListenerOf(owner).onStatusText(CloudVoiceHolder.statusJsonOf(owner, 1));
        }
    }

    @Override
    public void onRecordStop() {
        LiveManager.getRecordListener().onRecordStop();
        if (CloudVoiceHolder.getListenerOf(owner) != null) {
            // Stop is reported as state 2, matching the value endRecord treats as ready for
            // upload.
            CloudVoiceHolder.getListenerOf(owner).onStatusText(CloudVoiceHolder.statusJsonOf(owner, 2));
        }
    }

    @Override
    public void onRecordPause(){
        LiveManager.getRecordListener().onRecordPause();
    }

    @Override
    public void onRecordResume(){
        LiveManager.getRecordListener().onRecordResume();
    }

    @Override
    public void onRecordCancel() {
        LiveManager.getRecordListener().onRecordCancel();
    }

    @Override
    public void onUploadStart() {
        LiveManager.getRecordListener().onUploadStart();
    }

    @Override
    public void onUploadEnd() {
        LiveManager.getRecordListener().onUploadEnd();
    }

    @Override
    public void onRecordError() {
        LiveManager.getRecordListener().onRecordError();
    }

    @Override
    public void onDurationChanged(long millis) {
        LiveManager.getRecordListener().onDurationChanged(millis);
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        LiveManager.getRecordListener().onAttachmentReady(attachment);
    }

    @Override
    public void onRecordStopUi() {
        // The UI stop event is forwarded as a pause, not a stop.
        LiveManager.getRecordListener().onRecordPause();
    }

    @Override
    public void onRecordFinish() {
        LiveManager.getRecordListener().onRecordFinish();
    }

    @Override
    public void onUploadFailed() {
        LiveManager.getRecordListener().onUploadFailed();
    }

    @Override
    public void onRecordUnavailable() {
        LiveManager.getRecordListener().onRecordUnavailable();
    }

    @Override
    public void onRecordViewClicked() {
        LiveManager.getRecordListener().onRecordViewClicked();
    }
}
