package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the secondary "more" actions menu. The enter and exit instrumentation calls bracket the
 * handler.
 */
@NBSInstrumented
public class TopicSecondActionClickListener implements View.OnClickListener {
    public final DialogController owner;

    public TopicSecondActionClickListener(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DialogController.showMoreActions(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
