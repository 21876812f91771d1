/*
 * Opens the course-level screen when a course group header in TeacherFragment's expandable list is
 * tapped, passing the group object as a Parcelable extra.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;

import android.os.Parcelable;

import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;

/**
 * Tapping a course group opens the course's home, TeacherCourseActivity, with the course.
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final TeacherFragment owner;

    public GroupClickListener(TeacherFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false on a rapid repeat tap leaves the event unconsumed, so the list falls
        // back to its default expand or collapse of the group.
        if (CommonUtils.isFastClick()) {
            return false;
        }
        Intent intent = new Intent(owner.getActivity(), TeacherCourseActivity.class);
        intent.putExtra("course", (Parcelable) TeacherFragment.getAdapter(owner).getGroup(groupPosition));
        owner.startActivity(intent);
        return true;
    }
}
