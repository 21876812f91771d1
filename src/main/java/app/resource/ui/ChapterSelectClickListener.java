/*
 * Click handler that reports a chapter's selection. It keeps the adapter and chapter given at
 * construction, and on each click it hands that chapter to the adapter's listener through
 * onChapterSelected, between instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterSelectClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterSelectClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {

        // 加入埋点统计
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // The listener is looked up on the adapter at click time rather than stored, so it reaches
        // whichever listener the adapter holds when the tap happens.
        ChapterAdapter.getListener(adapter).onChapterSelected(chapter);

        NBSActionInstrumentation.onClickEventExit();
    }

}
