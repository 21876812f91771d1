/*
 * Closes the message settings activity when the toolbar's left action is clicked. Clicks on any
 * other toolbar view are ignored.
 */
package app.group.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final MessageSettingActivity activity;

    public ToolbarActionListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == MessageSettingActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
