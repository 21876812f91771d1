/*
 * Click handler bound to one course item that passes that item to the adapter's callback through
 * onCourseClick.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;

public class TeacherCourseItemClickListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;

    public TeacherCourseItemClickListener(TeacherCourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A callback must be set on the adapter before any click arrives, because it is not
        // null-checked here.
        TeacherCourseAdapter.getCallback(adapter).onCourseClick(item);
    }
}
