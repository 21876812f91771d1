/*
 * Dismisses the popup window first, then asks the owning GroupAvatarFragment to launch its album
 * through a static helper. There is no listener check, so the owner must not be null.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup, then the owner opens the album.
 */
public class SelectImageClickListener implements View.OnClickListener {
    public final GroupAvatarFragment owner;
    public final PopupWindow popupWindow;

    public SelectImageClickListener(GroupAvatarFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        GroupAvatarFragment.launchAlbum(owner);
    }
}
