package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the avatar popup when the space around its options is tapped.
 */
public class PopupContainerClickListener implements View.OnClickListener {
    public final GroupAvatarFragment owner;
    public final PopupWindow popupWindow;

    public PopupContainerClickListener(GroupAvatarFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
