/*
 * Handles a click on a punch record's avatar by reading the record at the stored list position and
 * asking the adapter to open that user's profile.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvatarClickListener implements View.OnClickListener {

    public final PunchRecordAdapter adapter;
    public final int position;

    public AvatarClickListener(PunchRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The record is looked up when the click happens, not when the row is bound, so the
        // adapter's list must still have an entry at this position.
        PunchRecord record = PunchRecordAdapter.getRecords(adapter).get(position);
        PunchRecordAdapter.openProfile(adapter, v.getContext(), record.getUid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
