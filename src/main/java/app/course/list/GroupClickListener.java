package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;

import app.main.base.NavigationUtils;
import app.course.listener.ClassDialogCallback;

/**
 * Tapping a course group opens the screen named by the class of the ClassDialogCallback built for
 * that course.
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final TeacherFragment owner;

    public GroupClickListener(TeacherFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (CommonUtils.isFastClick()) {
            // Fast repeat taps return false, leaving them to the list's default expand or collapse
            // handling.
            return false;
        }
        ClassDialogCallback openClass = ClassDialogCallback.create(TeacherFragment.getAdapter(owner).getGroup(groupPosition));
        Intent intent = new Intent();
        // Only the class name of openClass goes into the intent. The instance itself is not
        // passed.
        intent.setClassName(owner.getActivity(), openClass.getClass().getName());
        NavigationUtils.open(owner.getContext(), intent);
        return true;
    }
}
