/*
 * On a click, calls the same onAction as PrimaryActionClickListener on the listener that
 * ClassActionPanel holds, and only when one is set. NBS instrumentation brackets the click either
 * way.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondaryActionClickListener implements View.OnClickListener {

    public final ClassActionPanel owner;

    public SecondaryActionClickListener(ClassActionPanel owner) {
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
