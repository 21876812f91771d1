/*
 * Turns a tap on an avatar menu row into a call to one of the AvatarPickerFragment's static
 * helpers, chosen by the row's position.
 */
package app.login.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * The avatar menu: take a photo, choose one from the album, view the current one.
 */
public class AvatarMenuItemListener implements AdapterView.OnItemClickListener {
    public final AvatarPickerFragment fragment;

    public AvatarMenuItemListener(AvatarPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 requests the camera permission and row 1 opens the album; any other position
        // closes the menu first, then shows the avatar.
        if (position == 0) {
            AvatarPickerFragment.requestCameraPermissionFor(fragment);
        } else if (position == 1) {
            AvatarPickerFragment.openAlbumFor(fragment);
        } else {
            fragment.dismissMenu();
            AvatarPickerFragment.showAvatarFor(fragment);
        }
    }
}
