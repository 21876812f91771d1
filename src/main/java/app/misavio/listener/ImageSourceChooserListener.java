/*
 * Reacts to the choice made in a list picker by comparing the chosen text with two string
 * resources and starting either the cloud chooser or the PC upload on the owning fragment.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;

import app.common.util.StringUtils;
import app.common.picker.ListPickerDialog;

public class ImageSourceChooserListener implements ListPickerDialog.ChoiceDialogListener {
    public final ClassPPTFragment owner;

    public ImageSourceChooserListener(ClassPPTFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCancel() { }

    @Override
    public void onSelected(String item) {
        // Matching is by displayed text, so an item equal to neither resource, or a cancel, does
        // nothing.
        if (StringUtils.isEqual(item, owner.getResources().getString(R.string.choose_from_cloud))) {
            ClassPPTFragment.chooseFromCloud(owner);
        } else if (StringUtils.isEqual(item, owner.getResources().getString(R.string.cloud_pc_upload))) {
            ClassPPTFragment.uploadFromPc(owner);
        }
    }
}
