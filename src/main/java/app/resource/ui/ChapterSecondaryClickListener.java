/*
 * A click listener bound to one chapter row that reports a secondary tap, with that chapter, to
 * the chapter listener held by the adapter.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterSecondaryClickListener implements View.OnClickListener {

    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterSecondaryClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is fetched when the click happens, so whichever listener the
        // adapter holds at that moment receives the chapter.
        ChapterAdapter.getChapterListener(this.adapter).onChapterSecondaryClick(this.chapter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
