/*
 * Switches the resource screen to the "other" tab on a click: it resets the tab state, shows that
 * tab's indicator, restarts at page 1 with type "other", reloads the list and hides the search
 * bar.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OtherTabClickListener implements View.OnClickListener {
    private final NetResourceActivity activity;

    public OtherTabClickListener(NetResourceActivity netResourceActivity) {
        this.activity = netResourceActivity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NetResourceActivity.resetTabs(activity);
        NetResourceActivity.getOtherView(activity).setVisibility(View.VISIBLE);
        // Page and type are set before loadData is called, so the load begins on page 1 of the
        // "other" type.
        activity.page = 1;
        NetResourceActivity.setResourceType(activity, "other");
        NetResourceActivity.loadData(activity, true);
        activity.findViewById(R.id.ll_search).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
