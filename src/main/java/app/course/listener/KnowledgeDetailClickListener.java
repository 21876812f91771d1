/*
 * Click handler bound to one Knowledge item. It asks the KnowledgeActionHandler's presenter to
 * show that item's detail and wraps the call in NBS click tracing.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeDetailClickListener implements View.OnClickListener {
    public final KnowledgeActionHandler owner;
    /**
     * The item is fixed at construction, so each row needs its own listener instance.
     */
    public final Knowledge knowledge;

    public KnowledgeDetailClickListener(KnowledgeActionHandler owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        KnowledgeActionHandler.getPresenter(owner).showDetail(knowledge);
        NBSActionInstrumentation.onClickEventExit();
    }
}
