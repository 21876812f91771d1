/*
 * Handles the three header buttons on the teacher receiver selection screen: back, confirm and
 * select all.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReceiverClickListener implements View.OnClickListener {
    public final SelTeacherReceiverActivity activity;

    public ReceiverClickListener(SelTeacherReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Buttons are told apart by view id, and clicks on any other id do nothing apart from the
        // instrumentation hooks.
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            SelTeacherReceiverActivity.confirmSelection(activity);
        } else if (id == R.id.btnLeft2) {
            // toggles between selecting all teachers and none
            if (SelTeacherReceiverActivity.isAllSelected(activity)) {
                SelTeacherReceiverActivity.getSelectedList(activity).clear();
            } else {
                // Clearing before addAll keeps each teacher from appearing twice in the selection
                // when some were already chosen.
                SelTeacherReceiverActivity.getSelectedList(activity).clear();
                SelTeacherReceiverActivity.getSelectedList(activity).addAll(SelTeacherReceiverActivity.getTeacherList(activity));
            }

            // The list is redrawn first, and then the select-all button is updated to match the
            // new selection state.
            SelTeacherReceiverActivity.getAdapter(activity).notifyDataSetChanged();
            SelTeacherReceiverActivity.updateSelectAllButton(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
