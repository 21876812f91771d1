package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the controller's action popup on every tap.
 */
@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final ActionController owner;

    public ActionClickListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ActionController.getActionPopup(owner).show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
