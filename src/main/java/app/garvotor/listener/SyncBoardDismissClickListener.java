/*
 * Click handler that closes the sync board's share dialog if one exists, and changes nothing else.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncBoardDismissClickListener implements View.OnClickListener {

    public final SyncDrawBoardActivity activity;

    public SyncBoardDismissClickListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes the click a no-op when the share dialog was never created; the
        // board itself is left untouched.
        if(SyncDrawBoardActivity.getShareDialog(activity) != null) {
            SyncDrawBoardActivity.getShareDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
