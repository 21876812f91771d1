/*
 * Switches the network resource screen to the document tab. It clears all tab indicators, shows
 * this tab's indicator, restarts paging at page 1, sets the type to "doc", loads resources and
 * hides the search bar.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 网络资源Doc Tab监听
 */
@NBSInstrumented
public class NetResourceDocTabListener implements View.OnClickListener {

    public final NetResourceActivity activity;

    public NetResourceDocTabListener(NetResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The reset runs first, so only this tab's indicator is left visible.
        NetResourceActivity.resetTabs(activity);
        NetResourceActivity.getDocTabIndicator(activity).setVisibility(View.VISIBLE);
        // The page and type are updated before loadResources is called.
        activity.page = 1;
        NetResourceActivity.setResourceType(activity, "doc");
        NetResourceActivity.loadResources(activity, true);
        activity.findViewById(R.id.ll_search).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
