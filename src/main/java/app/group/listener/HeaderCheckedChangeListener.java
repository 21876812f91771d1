/*
 * Forwards a toggle of a compound button in the group profile header to the header's listener with
 * the new checked state. With no listener set, the change is ignored.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class HeaderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final HeaderGroupProfile profile;

    public HeaderCheckedChangeListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (HeaderGroupProfile.listener(profile) != null) {
            HeaderGroupProfile.listener(profile).onToggle(isChecked);
        }
    }
}
