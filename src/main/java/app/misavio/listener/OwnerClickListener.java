/*
 * A view click listener that passes clicks to the attachment fragment's click handler.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OwnerClickListener implements View.OnClickListener {
    public final AttachmentFragment owner;

    public OwnerClickListener(AttachmentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the handler, so the time spent in handleClick
        // falls between the two hooks.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentFragment.handleClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
