/*
 * Click handler that only closes the dialog of SyncDrawBoardManageActivity, if one exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncDismissClickListener implements View.OnClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDismissClickListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the close handler, this leaves the activity open and sets no result.
        if (null != SyncDrawBoardManageActivity.getDialog(activity)) {
            SyncDrawBoardManageActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
