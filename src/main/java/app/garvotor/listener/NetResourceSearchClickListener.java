/*
 * Switches the network resource screen to the search tab. It clears the tab indicators, shows the
 * search indicator, resets to page 1 with an empty type, runs a search, then shows the search bar
 * and focuses its text field.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 网络资源搜索Tab监听
 */
@NBSInstrumented
public class NetResourceSearchClickListener implements View.OnClickListener {

    public final NetResourceActivity activity;


    public NetResourceSearchClickListener(NetResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NetResourceActivity.resetTabs(activity);
        NetResourceActivity.getSearchTabIndicator(activity).setVisibility(View.VISIBLE);
        activity.page = 1;
        // Unlike the doc and image tabs, this clears the type to an empty string and calls
        // searchResources rather than loadResources.
        NetResourceActivity.setResourceType(activity, "");
        NetResourceActivity.searchResources(activity, true);
        activity.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        NetResourceActivity.getSearchEditText(activity).requestFocus();
        NBSActionInstrumentation.onClickEventExit();
    }
}
