/*
 * Click handler for a chapter row that forwards the tap to the chapter adapter's listener as an
 * open request for the chapter captured at construction. The instrumentation enter and exit calls
 * bracket the forwarding.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterOpenClickListener implements View.OnClickListener {

    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterOpenClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter at click time, so a listener set after this object
        // was built is the one called.
        ChapterAdapter.getListener(adapter).onChapterOpen(chapter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
