/*
 * Shared row click handler for PunchRecordAdapter. It reads the position stored in the clicked
 * view's tag and passes it to the adapter's ItemClickListener when one is set.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagClickListener2 implements View.OnClickListener {

    public final PunchRecordAdapter adapter;

    public TagClickListener2(PunchRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unboxes the Integer tag set in onBindViewHolder. A view with no tag would throw here, so
        // this listener relies on that binding step.
        int position = (int) v.getTag();
        if (PunchRecordAdapter.getItemClickListener(adapter) != null) {
            PunchRecordAdapter.getItemClickListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
