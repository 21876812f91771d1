/*
 * Opens the topic chooser popup on the create-topic screen. It turns the title arrow icon upward,
 * hides the keyboard, builds the chooser and its popup window on first use, shows the popup below
 * the tapped view and registers it with PopupManager. The chooser and popup are stored on the
 * activity, so later clicks reuse them.
 */
package app.group.listener;

import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import app.note.listener.TopicChooserPopup;
import app.core.common.popup.PopupManager;

public class CreateTopicPopupClick implements View.OnClickListener {
    public final CreateTopicActivity activity;

    public CreateTopicPopupClick(CreateTopicActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CreateTopicActivity.getTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
        CreateTopicActivity.preparePopup(activity);
        activity.hideKeyboard();
        // The chooser, its popup window and its forwarding callback are created only on the first
        // click.
        if (CreateTopicActivity.getTopicChooser(activity) == null) {
            CreateTopicActivity.setTopicChooser(activity, new TopicChooserPopup());
            CreateTopicActivity.setPopupWindow(activity, CreateTopicActivity.getTopicChooser(activity).createPopup(activity));
            CreateTopicActivity.getTopicChooser(activity).setCallback(new CreateTopicForwardCallback(this));
        }
        // A new dismiss listener is set on every show.
        CreateTopicActivity.getPopupWindow(activity).setOnDismissListener(new PopupDismissListener2(this));
        // From API 24 (N) on, the popup is placed by window coordinates at x 0. For a view at y
        // 200 with height 48 it appears at y 248. Older versions drop it down from the anchor
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 在点击的视图下方按坐标显示弹窗
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int y = location[1] + v.getHeight();
            CreateTopicActivity.getPopupWindow(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, y);
        } else {
            CreateTopicActivity.getPopupWindow(activity).showAsDropDown(CreateTopicActivity.getAnchorView(activity));
        }
        PopupManager.getInstance().add(CreateTopicActivity.getPopupWindow(activity));
    }
}
