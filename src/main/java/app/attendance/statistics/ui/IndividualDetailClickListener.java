/*
 * Click handler that opens the user-info view for the uid held in the detail activity's current
 * request parameters, wrapped in instrumentation enter and exit calls.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public
class IndividualDetailClickListener implements View.OnClickListener {

    public final IndividualDetailActivity activity;

    public IndividualDetailClickListener(IndividualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The uid is read at click time, so it follows any change to the activity's parameters
        // after the listener was created.
        IndividualDetailActivity.showUserInfo(activity, IndividualDetailActivity.getParams(activity).getUid());

        NBSActionInstrumentation.onClickEventExit();
    }
}
