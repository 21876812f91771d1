/*
 * Click handler for a knowledge row in CourseKnowledgeAdapter. It calls changeSelectionState with
 * true for its item, then tells the adapter's unselect listener which position and item were
 * clicked.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSelectListener implements View.OnClickListener {

    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    /**
     * The position is captured at bind time and passed unchanged to onUnselect.
     */
    public final int position;

    public KnowledgeSelectListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, int position) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without an unselect listener nothing happens, and the selection state is not changed
        // either.
        if (CourseKnowledgeAdapter.getOnUnselectListener(adapter) != null) {
            CourseKnowledgeAdapter.changeSelectionState(adapter, knowledge, true);
            CourseKnowledgeAdapter.getOnUnselectListener(adapter).onUnselect(position, knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
