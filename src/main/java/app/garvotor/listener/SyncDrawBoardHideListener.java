/*
 * Hides the draw board panel of SyncDrawBoardManageActivity and sets its draw board adapter to
 * inactive, between the NBS click enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncDrawBoardHideListener implements View.OnClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDrawBoardHideListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SyncDrawBoardManageActivity.getPanelView(activity).setVisibility(View.GONE);
        // Hiding the panel alone would leave the adapter active; setActive(false) is what turns
        // the adapter off.
        SyncDrawBoardManageActivity.getDrawBoardAdapter(activity).setActive(false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
