/*
 * Handles taps on a class row under a course group in TeacherFragment's expandable list. It
 * records the group's course as CurrentSelection.currentCourse and looks up the child Clazz. It
 * then passes that Clazz, with an Intent aimed at TeacherCourseKnowledgeActivity, to
 * TeacherFragment.launchClass.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;

import app.coursebase.state.CurrentSelection;

public class TeacherChildClickListener implements ExpandableListView.OnChildClickListener {

    public final TeacherFragment owner;

    public TeacherChildClickListener(TeacherFragment owner) {
        this.owner = owner;

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (CommonUtils.isFastClick()) {
            return false;
        }
        // The current course is set before the null check, so even a tap on a missing child
        // changes the global selection.
        CurrentSelection.currentCourse = TeacherFragment.getAdapter(owner).getGroup(groupPosition);
        Clazz clazz = TeacherFragment.getAdapter(owner).getChild(groupPosition, childPosition);
        if (clazz == null) {
            return false;
        }
        Intent intent = new Intent(owner.getActivity(), TeacherCourseKnowledgeActivity.class);
        intent.putExtra("from", 1);
        TeacherFragment.launchClass(owner, clazz, intent);
        return true;
    }
}
