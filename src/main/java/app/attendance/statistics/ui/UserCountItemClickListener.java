/*
 * Row click handler for the monthly user-count list that routes the tapped user either to a punch
 * record or to an individual detail screen, based on the adapter's request type.
 */
package app.attendance.statistics.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;
import com.elnoren.mobile.wifi.bean.UserCountBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserCountItemClickListener implements View.OnClickListener {
    public final MonthlyUserCountAdapter host;

    public UserCountItemClickListener(MonthlyUserCountAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view's tag must hold the row's UserCountBean; it is read once and used by
        // both branches.
        UserCountBean bean = (UserCountBean) v.getTag();

        // Type 4 opens the punch record; other types open the individual details.
        if (MonthlyUserCountAdapter.getParams(host).getType() == 4) {
            MonthlyUserCountAdapter.openPunchRecord(host, bean);
        } else {
            // The detail screen receives the parameters built from the bean under the extra key
            // "params", and it is started from the adapter's context.
            Intent intent = new Intent(MonthlyUserCountAdapter.getContext(host), IndividualDetailActivity.class);
            intent.putExtra("params", MonthlyUserCountAdapter.buildParams(host, bean));
            MonthlyUserCountAdapter.getContext(host).startActivity(intent);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
