/*
 * Turns a teaching-list row's action into a confirmation dialog. A mission (type 2) asks with the
 * mission's name and passes the mission to AttachmentDeleteListener; a class (type 0) asks with
 * the class name and passes the row to CourseItemDeleteListener. Rows of any other type get no
 * dialog.
 */
package app.misavio.listener;

import android.support.v7.app.AlertDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseItem;

/**
 * A teaching list row's action: deleting a class or a mission, asked first.
 */
public class ListItemActionHandler {
    public final ExpandableListFragment fragment;

    public ListItemActionHandler(ExpandableListFragment fragment) {
        this.fragment = fragment;
    }

    public void handle(CourseItem item) {
        if (item.getType() == 2) {
            new AlertDialog.Builder(fragment.getContext())
                    .setMessage(fragment.getString(R.string.course_teaching_delete_mission, item.getMission().getName()))
                    .setNegativeButton(R.string.course_cancel, null)
                    .setPositiveButton(R.string.delete_resource, new AttachmentDeleteListener(this, item.getMission()))
                    .show();
            // Returns here so a mission never reaches the class checks below.
            return;
        }
        if (item.getType() != 0) {
            // Any type other than 0 and 2 is ignored.
            return;
        }
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(fragment.getString(R.string.course_teaching_delete_confirm, item.getClazz().name))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.delete_resource, new CourseItemDeleteListener(this, item))
                .show();
    }
}
