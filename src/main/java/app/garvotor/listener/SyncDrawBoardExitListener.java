/*
 * Closes SyncDrawBoardManageActivity with RESULT_OK. It first dismisses the activity's dialog when
 * one is set, so the dialog is closed before the activity finishes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * SyncDrawBoardManageActivity activity;退出
 */
@NBSInstrumented
public class SyncDrawBoardExitListener implements View.OnClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDrawBoardExitListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The NBS enter and exit calls wrap the whole handler, so each enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (SyncDrawBoardManageActivity.getDialog(activity) != null) {
            SyncDrawBoardManageActivity.getDialog(activity).dismiss();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
