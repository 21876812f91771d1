/*
 * Closes the popup it was given when tapped. The owning fragment it keeps plays no part in the
 * click.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup's Cancel: closes it and does nothing else.
 */
public class CancelPopupClickListener implements View.OnClickListener {
    public final GroupAvatarFragment owner;
    public final PopupWindow popupWindow;

    public CancelPopupClickListener(GroupAvatarFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
