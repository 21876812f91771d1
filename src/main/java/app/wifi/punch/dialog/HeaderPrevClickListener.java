/*
 * Click handler for a StatisticsHeaderView that forwards the click to the header's listener as
 * onSummary1Click and forwards nothing when no listener is set.
 */
package app.wifi.punch.dialog;

import android.view.View;

import com.elnoren.mobile.wifi.widget.StatisticsHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderPrevClickListener implements View.OnClickListener {

    private final StatisticsHeaderView headerView;

    public HeaderPrevClickListener(StatisticsHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the handler body, so the exit call must
        // stay last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (StatisticsHeaderView.getListener(headerView) != null) {
            StatisticsHeaderView.getListener(headerView).onSummary1Click();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
