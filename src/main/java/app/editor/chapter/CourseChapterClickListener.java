/*
 * Click handler for the course-chapter button. When a listener is set, it reports
 * onSelectCourseChapter and then closes the window, which also triggers onDismiss; without a
 * listener the tap does nothing.
 */
package app.editor.chapter;

import android.view.View;
import android.widget.PopupWindow;

public class CourseChapterClickListener implements View.OnClickListener {

    public final ChapterTypePopup owner;
    public final PopupWindow window;

    public CourseChapterClickListener(ChapterTypePopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (ChapterTypePopup.getListener(owner) != null) {
            ChapterTypePopup.getListener(owner).onSelectCourseChapter();
            window.dismiss();
        }
    }
}
