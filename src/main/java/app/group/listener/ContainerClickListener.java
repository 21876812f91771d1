package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

/** A tap on the popup's shade beside the options closes it. */
public class ContainerClickListener implements View.OnClickListener {
    public final GroupSelectResPopup popup;
    public final PopupWindow popupWindow;

    public ContainerClickListener(GroupSelectResPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
