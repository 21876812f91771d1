/*
 * Forwards a click on a chapter view to the chapter listener that the given adapter holds, passing
 * the chapter bound when this listener was built.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        ChapterAdapter.getListener(adapter).onChapterClick(chapter);
    }
}
