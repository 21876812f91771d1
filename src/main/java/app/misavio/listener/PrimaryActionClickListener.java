/*
 * On a click, calls onAction on the listener that ClassActionPanel holds for this panel, if one is
 * set; without one, the click does nothing. The NBS enter and exit calls wrap every click.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrimaryActionClickListener implements View.OnClickListener {

    public final ClassActionPanel owner;

    public PrimaryActionClickListener(ClassActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ClassActionPanel.getListener(owner) != null) {
            ClassActionPanel.getListener(owner).onAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
