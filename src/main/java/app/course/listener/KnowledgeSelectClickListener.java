/*
 * Sends a tap on a knowledge item to onSelect on the KnowledgeActionHandler's callback, passing
 * the knowledge bound at construction.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSelectClickListener implements View.OnClickListener {
    public final KnowledgeActionHandler host;
    public final Knowledge knowledge;

    public KnowledgeSelectClickListener(KnowledgeActionHandler host, Knowledge knowledge) {
        this.host = host;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is used without a null check, so the handler must have one set before taps
        // arrive.
        KnowledgeActionHandler.getCallback(host).onSelect(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
