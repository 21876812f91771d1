/*
 * Maps a checked radio button ID to its position in the activity's radio value array. On a match
 * it stores that position, refreshes the activity and saves the position under the settings key.
 */
package app.settings.ui;

import android.widget.RadioGroup;

import com.elnoren.mobile.settings.SettingsActivity;

import app.mobile.module.sync.prefs.ResourceTimeStore;
import app.common.util.ActivityUtils;

public class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsRadioListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // The linear search stops at the first match. For values {a, b, c} and checkedId b, the
        // index is 1; an ID not in the array changes nothing.
        while (true) {
            if (index >= SettingsActivity.getRadioValues(activity).length) {
                break;
            } else if (checkedId == SettingsActivity.getRadioValues(activity)[index]) {
                activity.selectedIndex = index;
                ActivityUtils.refresh(activity);
                ResourceTimeStore.saveIndex(SettingsActivity.getSettingsKey(activity), activity.selectedIndex);
                break;
            } else {
                index++;
            }
        }
    }
}
