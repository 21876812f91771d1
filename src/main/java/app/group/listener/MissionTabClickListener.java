/*
 * Shows the mission fragment in the R.id.fl_operation container of GroupAllMissionActivity when
 * its tab is tapped. The fragment replaces whatever fragment was there before.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAllMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionTabClickListener implements View.OnClickListener {
    public final GroupAllMissionActivity activity;

    public MissionTabClickListener(GroupAllMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the state has
        // been saved. The cost is that this change is lost if the activity is later restored.
        this.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_operation, GroupAllMissionActivity.getMissionFragment(this.activity)).commitAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
