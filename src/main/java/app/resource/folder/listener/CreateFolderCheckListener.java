/*
 * Turns a radio-group selection into a privacy code on the create-folder screen. The private,
 * public and friend buttons pass 2, 0 and 3 to the activity's static setter.
 */
package app.resource.folder.listener;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;

public class CreateFolderCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CreateFolderActivity activity;

    public CreateFolderCheckListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id, including -1 when the group is cleared, matches no branch and leaves the
        // privacy code unchanged.
        if (id == R.id.rbPrivate) {
            CreateFolderActivity.setPrivacyType(this.activity, 2);
        } else if (id == R.id.rbPublic) {
            CreateFolderActivity.setPrivacyType(this.activity, 0);
        } else if (id == R.id.rbFriend) {
            CreateFolderActivity.setPrivacyType(this.activity, 3);
        }
    }
}
