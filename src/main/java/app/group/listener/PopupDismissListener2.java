package app.group.listener;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * Turns the group name's arrow down again when the topic chooser closes.
 */
public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final CreateTopicPopupClick owner;

    public PopupDismissListener2(CreateTopicPopupClick owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        CreateTopicActivity.getTitleView(owner.activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
    }
}
