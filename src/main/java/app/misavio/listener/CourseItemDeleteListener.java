/*
 * Dialog button handler that passes the owner's fragment and the captured course item to
 * ExpandableListFragment.deleteCourseItem when a button is pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseItemDeleteListener implements DialogInterface.OnClickListener {
    public final ListItemActionHandler owner;

    public final CourseItem item;

    public CourseItemDeleteListener(ListItemActionHandler owner, CourseItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExpandableListFragment.deleteCourseItem(owner.fragment, item);
    }
}
