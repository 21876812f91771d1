/*
 * Routes the user's choice of attachment source in CreateNoticeActivity2. The chosen list entry is
 * compared with two localized labels: the local-file label calls openLocalFile and the PC-file
 * label calls openPcFile. Cancelling does nothing.
 */
package app.notice.ui;

import app.common.util.StringUtils;
import app.common.picker.ListPickerDialog;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.fanzhou.R;

public class FileSourceChooserListener implements ListPickerDialog.ChoiceDialogListener {
    public final CreateNoticeActivity2 activity;

    public FileSourceChooserListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(String choice) {
        // Matching is by displayed text, so these string resources must equal the labels given to
        // the dialog; any other choice is ignored.
        if (StringUtils.isEqual(choice, activity.getResources().getString(R.string.pupop_window_local_file))) {
            CreateNoticeActivity2.openLocalFile(activity);
        } else if (StringUtils.isEqual(choice, activity.getResources().getString(R.string.pc_file))) {
            CreateNoticeActivity2.openPcFile(activity);
        }
    }
}
