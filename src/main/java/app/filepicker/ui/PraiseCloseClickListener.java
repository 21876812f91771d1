/*
 * Click handler for the tip view on the praise-users screen. It hides the tip and calls loadData
 * on the activity, between the NBS enter and exit calls.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseCloseClickListener implements View.OnClickListener {

    public final NotePraiseUserActivity activity;



    public PraiseCloseClickListener(NotePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tip is hidden before loadData runs, so the reload starts with the tip already gone.
        NotePraiseUserActivity.getTipView(activity).setVisibility(View.GONE);
        NotePraiseUserActivity.loadData(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
