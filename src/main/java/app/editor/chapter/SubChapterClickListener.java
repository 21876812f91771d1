/*
 * Click handler for the sub-chapter button. When a listener is set, it reports onSelectSubChapter
 * and then closes the window, which also triggers onDismiss; without a listener the tap does
 * nothing.
 */
package app.editor.chapter;

import android.view.View;
import android.widget.PopupWindow;

public class SubChapterClickListener implements View.OnClickListener {

    public final ChapterTypePopup owner;
    public final PopupWindow window;

    public SubChapterClickListener(ChapterTypePopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (ChapterTypePopup.getListener(owner) != null) {
            ChapterTypePopup.getListener(owner).onSelectSubChapter();
            window.dismiss();
        }
    }
}
