package app.misavio.listener;

import com.elnoren.mobile.R;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class CloudSourcePickerListener implements ListPickerDialog.ChoiceDialogListener {

    public final ClassPPTFragment activity;

    public CloudSourcePickerListener(ClassPPTFragment classMissionActivity) {
        this.activity = classMissionActivity;
    }

    /**
     * The choice is matched against the displayed label strings, so these resources must match the
     * labels the picker offers. Any other choice does nothing, and so does cancel.
     */
    @Override
    public void onSelected(String choise) {
        if (StringUtils.isEqual(choise, activity.getResources().getString(R.string.choose_from_cloud))) {
            ClassPPTFragment.chooseFromCloud(activity);
        } else if (StringUtils.isEqual(choise, activity.getResources().getString(R.string.cloud_pc_upload))) {
            ClassPPTFragment.uploadFromPc(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
