/*
 * Click listener bound to one Clazz that reports a tap on it to the adapter's pick delegate
 * through onClazzClick.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener implements View.OnClickListener {

    public final ClazzAdapter owner;
	public final Clazz clazz;

    public ClazzClickListener(ClazzAdapter owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no pick delegate set, the click does nothing beyond the enter and exit calls. The
        // getter runs twice, once for the test and once for the call.
        if (ClazzAdapter.getPickDelegate(owner) != null) {
            ClazzAdapter.getPickDelegate(owner).onClazzClick(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
