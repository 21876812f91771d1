/*
 * Opens the course management footer's menu on a long press and returns true. Returning true tells
 * Android the press was consumed, so no ordinary click follows.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

public class FooterLongClickListener implements View.OnLongClickListener {
    public final CourseManageFooter footer;

    public FooterLongClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean onLongClick(View v) {
        CourseManageFooter.showMenu(footer);
        return true;
    }
}
