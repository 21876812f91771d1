/*
 * Confirm control of a ViewTopicBody: a click calls onConfirm and then onCancel on the body's
 * listener, so confirming also runs the cancel path.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyClickListener implements View.OnClickListener {

    public final ViewTopicBody body;

    public TopicBodyClickListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (body.listener != null) {
            // The order matters: onConfirm runs before onCancel, so the confirm handling sees the
            // state before the cancel handling changes it.
            body.listener.onConfirm();
            body.listener.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
