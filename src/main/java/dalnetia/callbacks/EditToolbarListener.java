/*
 * Routes toolbar clicks in the edit screen. The left action leaves editing and goes back; the
 * right action creates a folder and logs a createFolder analytics event.
 */
package dalnetia.callbacks;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;
import com.umeng.analytics.MobclickAgent;

public class EditToolbarListener implements CToolbar.OnActionClickListener {

    public final CloudEditActivity activity;

    public EditToolbarListener(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View action) {
        if (action == CloudEditActivity.getToolbar(activity).getLeftAction()) {
            // forbidEdit runs before onBackPressed, so the edit state changes before the screen
            // handles back.
            CloudEditActivity.forbidEdit(activity);

            activity.onBackPressed();
        } else if (action == CloudEditActivity.getToolbar(activity).getRightAction()){
            CloudEditActivity.createFolder(activity);

            MobclickAgent.onEvent(activity, "createFolder");
        }
    }
}
