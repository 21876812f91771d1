/*
 * Click handler that runs the resource screen's popup action before dismissing the popup. This is
 * the reverse of the editor popups' order, so the popup is still showing while the action runs.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class ResourcePopupClick implements View.OnClickListener {
    public final GroupResourceActivity activity;
    public final PopupWindow popup;

    public ResourcePopupClick(GroupResourceActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onClick(View v) {
        GroupResourceActivity.handlePopupAction(activity);
        popup.dismiss();
    }
}
