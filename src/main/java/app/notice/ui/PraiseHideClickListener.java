/*
 * Click handler for the reload view on the praise-user screen: it hides that view and loads the
 * praise users again, wrapped in click instrumentation.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseHideClickListener implements View.OnClickListener {

    public final NoticePraiseUserActivity activity;

    public PraiseHideClickListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the handler body, so the exit call must
        // stay last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoticePraiseUserActivity.getReloadView(activity).setVisibility(View.GONE);
        NoticePraiseUserActivity.loadPraiseUsers(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
