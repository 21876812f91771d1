/*
 * Closes the reward panel of RewardUserListActivity when tapped. The panel view is set to GONE,
 * and then the activity's hideRewardPanel runs.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardPanelCloser implements View.OnClickListener {
    public final RewardUserListActivity activity;

    public RewardPanelCloser(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view is hidden first, so it is already gone by the time hideRewardPanel runs.
        RewardUserListActivity.getRewardPanel(this.activity).setVisibility(View.GONE);
        RewardUserListActivity.hideRewardPanel(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
