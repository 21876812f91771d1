/*
 * Opens the manage screen's popup menu when the manage control is tapped.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManageClickListener implements View.OnClickListener {
    private final SyncDrawBoardManageActivity activity;

    public ManageClickListener(SyncDrawBoardManageActivity syncDrawBoardManageActivity) {
        activity = syncDrawBoardManageActivity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The menu is shown against the clicked view, so it appears next to the control that was
        // tapped.
        SyncDrawBoardManageActivity.getPopupMenu(activity).show(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
