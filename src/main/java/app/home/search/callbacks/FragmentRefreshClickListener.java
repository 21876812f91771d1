/*
 * Click listener that reloads the host's embedded web app fragment, skipping the reload when that
 * fragment is null or not added. Instrumentation enter and exit calls bracket the handler.
 */
package app.home.search.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FragmentRefreshClickListener implements View.OnClickListener {
    public final HomeTabFragment host;

    public FragmentRefreshClickListener(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (HomeTabFragment.getWebAppFragment(host) != null && HomeTabFragment.getWebAppFragment(host).isAdded()) {
            HomeTabFragment.getWebAppFragment(host).reload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
