/*
 * Opens the chapter fragment's menu on any click of the view this listener is attached to.
 */
package app.course.listener;

import android.view.View;

public class ClassMenuClickListener implements View.OnClickListener {
    public final CourseChapterFragment owner;

    public ClassMenuClickListener(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CourseChapterFragment.showMenu(owner);
    }
}
