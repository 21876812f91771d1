/*
 * Passes the click straight to SyncDrawBoardManageActivity.onFirstButtonClick for the activity it
 * holds, between the NBS click enter and exit calls. It keeps no state apart from that activity
 * reference.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncDrawBoardFirstClickListener implements View.OnClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDrawBoardFirstClickListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SyncDrawBoardManageActivity.onFirstButtonClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
