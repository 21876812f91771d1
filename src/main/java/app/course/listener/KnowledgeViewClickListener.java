/*
 * Click handler bound to one Knowledge item. It opens that item's detail through the
 * KnowledgeActionHandler's presenter and wraps the call in NBS click tracing.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeViewClickListener implements View.OnClickListener {
    public final KnowledgeActionHandler owner;
    /**
     * The item is fixed at construction, so each row needs its own listener instance.
     */
    public final Knowledge knowledge;

    public KnowledgeViewClickListener(KnowledgeActionHandler owner, Knowledge knowledge) {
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
