/*
 * Click listener that forwards every view click to ClassTaskFragment.handleActionClick for its
 * owning fragment.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener implements View.OnClickListener {

    public final ClassTaskFragment owner;

    public ClassTaskClickListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, so the forwarding call has to stay between
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassTaskFragment.handleActionClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
