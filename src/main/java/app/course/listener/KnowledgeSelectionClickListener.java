/*
 * Click handler that hands its Knowledge to the KnowledgeDownloader's listener through onSelect,
 * with NBS tracing around the call.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeSelectionClickListener implements View.OnClickListener {

    public final KnowledgeDownloader owner;
    public final Knowledge knowledge;

    public KnowledgeSelectionClickListener(KnowledgeDownloader downloader, Knowledge knowledge) {
        this.owner = downloader;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The downloader's listener is looked up on each click. If it is null, the click is
        // dropped.
        if (KnowledgeDownloader.getListener(owner) != null) {
            KnowledgeDownloader.getListener(owner).onSelect(knowledge);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
