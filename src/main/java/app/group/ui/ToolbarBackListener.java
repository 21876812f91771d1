/*
 * Finishes AppSettingActivity when the toolbar's left action is clicked. Clicks on other actions
 * do nothing.
 */
package app.group.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.main.branch.AppSettingActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {

    public final AppSettingActivity activity;

    public ToolbarBackListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            activity.finish();
        }
    }
}
