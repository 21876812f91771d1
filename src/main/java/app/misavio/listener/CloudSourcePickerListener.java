/*
 * Handles a choice from a list picker dialog by comparing the chosen text with two string
 * resources and starting the matching cloud action on the fragment.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class CloudSourcePickerListener implements ListPickerDialog.ChoiceDialogListener {

    public final ClassPPTFragment fragment;

    public CloudSourcePickerListener(ClassPPTFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String choise) {
        // Choices are matched by their displayed text, so the picker's items must use these same
        // string resources. Any other choice does nothing.
        if (StringUtils.isEqual(choise, fragment.getResources().getString(R.string.choose_from_cloud))) {
            ClassPPTFragment.chooseFromCloud(fragment);
        } else if (StringUtils.isEqual(choise, fragment.getResources().getString(R.string.cloud_pc_upload))) {
            ClassPPTFragment.uploadFromPc(fragment);
        }
    }

    /**
     * Cancelling the picker needs no action.
     */
    @Override
    public void onCancel() {
    }
}
