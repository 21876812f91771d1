/*
 * Opens a class from TeacherClassActivity's expandable list: the tapped child Clazz goes to
 * TeacherClassActivity.launchClass with an Intent aimed at CourseKnowledgeActivity and a "from"
 * extra of 1. Unlike the fragment listeners, it has no rapid-tap check.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.misavio.common.model.Clazz;

public class TeacherClassChildClickListener implements ExpandableListView.OnChildClickListener {

    public final TeacherClassActivity activity;

    public TeacherClassChildClickListener(TeacherClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Clazz clazz = TeacherClassActivity.getAdapter(activity).getChild(groupPosition, childPosition);
        if (clazz == null) {
            // Returning false for a missing child leaves the click unconsumed.
            return false;
        }
        Intent intent = new Intent(activity, CourseKnowledgeActivity.class);
        intent.putExtra("from", 1);
        TeacherClassActivity.launchClass(activity, clazz, intent);
        return true;
    }
}
