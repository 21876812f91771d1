/*
 * Row click handler for CourseKnowledgeAdapter. It reports the Knowledge bound at construction to
 * the adapter's item listener through onItemClick, with NBS enter and exit calls around it.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 列表选择事件
 */
@NBSInstrumented
public class KnowledgeItemListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;

    public KnowledgeItemListener(CourseKnowledgeAdapter adapter, Knowledge knowledge) {
        this.adapter = adapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is read at click time, so a listener set after this one was
        // created is still used. With none set, the click does nothing.
        if (CourseKnowledgeAdapter.getListener(adapter) != null) {
            CourseKnowledgeAdapter.getListener(adapter).onItemClick(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
