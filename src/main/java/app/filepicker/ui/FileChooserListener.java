/*
 * Turns the label chosen in a list picker dialog into a file source for ChoiceState: the
 * local-file label opens local files, and the PC-file label opens PC files.
 */
package app.filepicker.ui;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

import com.fanzhou.R;

public class FileChooserListener implements ListPickerDialog.ChoiceDialogListener {
    public final ChoiceState host;

    public FileChooserListener(ChoiceState host) {
        this.host = host;
    }

    @Override
    public void onSelected(String name) {
        // Labels are compared with localized string resources, so a label matching neither one
        // does nothing.
        if (StringUtils.isEqual(name, host.getResources().getString(R.string.pupop_window_local_file))) {
            ChoiceState.openLocalFile(host);
        } else if (StringUtils.isEqual(name, host.getResources().getString(R.string.pc_file))) {
            ChoiceState.openPcFile(host);
        }
    }

    /**
     * Cancelling the dialog takes no action.
     */
    @Override
    public void onCancel() {
    }
}
