/*
 * Click listener that forwards a tap on a search header to the fragment's header handler.
 * Instrumentation enter and exit calls bracket the handler.
 */
package app.home.search.callbacks;

import android.view.View;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchHeaderClickListener implements View.OnClickListener {
    public final NewHomeSearchFragment fragment;

    public SearchHeaderClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NewHomeSearchFragment.handleHeaderClick(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
