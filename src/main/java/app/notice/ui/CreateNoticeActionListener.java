/*
 * Maps the save-draft dialog's three choices onto the notice creation activity: cancel does
 * nothing, save stores a draft, and discard closes the activity without saving.
 */
package app.notice.ui;

import app.notice.widget.SaveDraftDialog;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeActionListener implements SaveDraftDialog.OnActionListener {
    private final CreateNoticeActivity2 activity;

    public CreateNoticeActionListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSave() {
        CreateNoticeActivity2.saveDraft(activity, true);
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }
}
