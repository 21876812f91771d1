/*
 * Boolean observer that rebuilds the chapter views and bottom panel when the value is TRUE; false
 * and null are ignored.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class ReloadObserver implements Observer<Boolean> {

    public final ChapterDetailActivity activity;

    public ReloadObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean reload) {
        if (reload == Boolean.TRUE) {
            // Unlike CourseObserver, no card navigation follows this rebuild.
            ChapterDetailActivity.initChapterViews(activity);
            ChapterDetailActivity.initBottomPanel(activity);
        }
    }
}
