/*
 * Click handler that closes the dialog of SyncDrawBoardManageActivity if it exists, sets a cancel
 * result and finishes the activity.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncCloseClickListener implements View.OnClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncCloseClickListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is dismissed before finish() so that it does not outlive the activity. The
        // null check covers the case where no dialog exists.
        if (null != SyncDrawBoardManageActivity.getDialog(activity)) {
            SyncDrawBoardManageActivity.getDialog(activity).dismiss();
        }
        // The caller sees this close as a cancel.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
