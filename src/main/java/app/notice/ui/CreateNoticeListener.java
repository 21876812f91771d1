/*
 * Opens the create-notice screen from the given activity when a notice action is clicked in the
 * item picker.
 */
package app.notice.ui;

import app.filepicker.ItemConverter;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeListener implements ItemConverter.ActionListener {

    public final CreateNoticeActivity2 activity;

    public CreateNoticeListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticeActionClicked() {
        CreateNoticeActivity2.startCreateNotice(activity);
    }

}
