/*
 * Click handler bound to one ClassPPT that forwards the click to the adapter's PPT listener, if
 * one is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassPptClickListener implements View.OnClickListener {
    public final ClassPptAdapter owner;
    public final ClassPPT ppt;

    public ClassPptClickListener(ClassPptAdapter owner, ClassPPT ppt) {
        this.owner = owner;
        this.ppt = ppt;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the instrumentation agent, and exit
        // runs on both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter at click time, so one set or cleared after binding
        // takes effect; with none set the click is ignored.
        if (ClassPptAdapter.getPptListener(owner) != null) {
            ClassPptAdapter.getPptListener(owner).onPptClick(ppt);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
