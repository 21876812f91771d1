/*
 * Click handler that starts a search in a KnowLedgeSearchActivity through its static startSearch,
 * with NBS enter and exit tracing around the call.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.KnowLedgeSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
    public final KnowLedgeSearchActivity activity;

    public SearchClickListener(KnowLedgeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        KnowLedgeSearchActivity.startSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
