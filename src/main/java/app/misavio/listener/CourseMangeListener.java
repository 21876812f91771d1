/*
 * Implements the course management callbacks by forwarding each one to a static method on the
 * management activity, adding guards for a few of them. Select all runs only when the course role
 * is 1, and sharing runs only when the course has at least one class. The checkbox callbacks pass
 * the new checked state through to the matching enable setter.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity.ManageCallback;

import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class CourseMangeListener implements ManageCallback {
    public final TeacherCourseMangeActivity activity;

    public CourseMangeListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectAll() {
        // For any role other than 1 the request is dropped with no feedback.
        if (TeacherCourseMangeActivity.getCourse(activity).role == 1) {
            TeacherCourseMangeActivity.selectAll(activity);
        }
    }

    @Override
    public void onMoveCourse() {
        TeacherCourseMangeActivity.moveCourse(activity);
    }

    @Override
    public void onCancelCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TeacherCourseMangeActivity.setCancelEnabled(activity, isChecked);
    }

    @Override
    public void onClazzList() {
        // Opens the class list with the course id and role, passing the fixed value 34963 as the
        // last argument unchanged.
        CourseClazzListActivity.launch(activity, TeacherCourseMangeActivity.getCourse(activity).id, TeacherCourseMangeActivity.getCourse(activity).role, 34963);
    }

    @Override
    public void onShareCourse() {
        // A null or empty class list skips sharing; both checks are needed because the list may be
        // null.
        if (TeacherCourseMangeActivity.getCourse(activity).clazzList != null && !TeacherCourseMangeActivity.getCourse(activity).clazzList.isEmpty()) {
            TeacherCourseMangeActivity.shareCourse(activity);
        }
    }

    @Override
    public void onSaveCourse() {
        TeacherCourseMangeActivity.saveCourse(activity);
    }

    @Override
    public void onMoveCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TeacherCourseMangeActivity.setMoveEnabled(activity, isChecked);
    }

    @Override
    public void onTeacherList() {
        // Passes the whole course object rather than its fields, unlike the class list launch.
        CourseTeacherListActivity.launch(activity, TeacherCourseMangeActivity.getCourse(activity));
    }

    @Override
    public void onDeleteCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TeacherCourseMangeActivity.setDeleteEnabled(activity, isChecked);
    }

    @Override
    public void onSelectAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TeacherCourseMangeActivity.setSelectAllEnabled(activity, isChecked);
    }
}
