/*
 * Runs the owner's action callback when a view is clicked, with the click wrapped in the
 * instrumentation enter and exit calls.
 */
package app.misavio.listener;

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
        // The enter and exit calls bracket the handler so the instrumentation sees the whole
        // click; code added between them is counted in the same click event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is looked up on every click rather than kept here, so one set on the owner
        // after this listener exists still fires; if it is null the click does nothing.
        if (ActionOwner.getActionCallback(owner) != null) {
            ActionOwner.getActionCallback(owner).onAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
