/*
 * Click handler that dismisses the draw board activity's dialog if one exists, bracketed by the
 * instrumentation agent's click enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncDrawBoardDismissListener implements View.OnClickListener {
    private final SyncDrawBoardActivity activity;

    public SyncDrawBoardDismissListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null check lets a click arrive before any dialog exists without failing.
        if (SyncDrawBoardActivity.getDialog(activity) != null)
            SyncDrawBoardActivity.getDialog(activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
