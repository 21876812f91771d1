/*
 * Cancel control of a ViewTopicBody: a click calls onCancel on the body's listener and is ignored
 * when the body has no listener.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicBodyCancelClickListener implements View.OnClickListener {

    public final ViewTopicBody body;

    public TopicBodyCancelClickListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener field is read at click time, so a listener assigned after construction is
        // honoured.
        if (body.listener != null) {
            body.listener.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
