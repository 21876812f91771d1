package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile for the record at the position captured when the row was bound.
 */
@NBSInstrumented
public class UserNameClickListener implements View.OnClickListener {

    public final PunchRecordAdapter adapterHost;
    public final int position;

    public UserNameClickListener(PunchRecordAdapter adapterHost, int position) {
        this.adapterHost = adapterHost;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The list is read at click time, so position must still be in range for it. Guests get no
        // profile screen.
        PunchRecord record = PunchRecordAdapter.getRecords(adapterHost).get(position);
        PunchRecordAdapter.openProfile(adapterHost, v.getContext(), record.getUid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
