/*
 * Forwards a view click to the onAction callback that ActionOwner.getListener returns for the
 * stored owner, and does nothing when that lookup yields null; instrumentation enter and exit
 * hooks bracket the dispatch.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {
    public final ActionOwner owner;

    public ActionClickListener(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ActionOwner.getListener(owner) != null) {
            ActionOwner.getListener(owner).onAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
