/*
 * Routes a tap on a class entry's edit control to the ClazzActionHandler's callback as onEdit,
 * with the Clazz fixed at construction time.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzEditClickListener implements View.OnClickListener {
    public final ClazzActionHandler host;
    public final Clazz clazz;

    public ClazzEditClickListener(ClazzActionHandler host, Clazz clazz) {
        this.host = host;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check lets taps arrive before any callback is registered without failing; such
        // taps are silently dropped.
        if (ClazzActionHandler.getCallback(host) != null) {
            ClazzActionHandler.getCallback(host).onEdit(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
