/*
 * Holds the fragment, its popup and the avatar URL given at construction; the URL is passed
 * unchanged to launchAvatarViewer.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup, then the owner shows the avatar at full size.
 */
public class PreviewAvatarClickListener implements View.OnClickListener {
    public final GroupAvatarFragment owner;
    public final PopupWindow popupWindow;
    public final String avatarUrl;

    public PreviewAvatarClickListener(GroupAvatarFragment owner, PopupWindow popupWindow, String avatarUrl) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so it is gone before the viewer appears.
        popupWindow.dismiss();
        GroupAvatarFragment.launchAvatarViewer(owner, avatarUrl);
    }
}
