/*
 * Listens to the teacher course header and forwards only header item clicks to the course manage
 * activity.
 */
package app.misavio.listener;

import android.widget.RadioGroup;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

public class TeacherCourseHeaderListener implements TeacherCourseHeader.HeaderListener {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseHeaderListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    /**
     * The title, radio group, cover and more-button callbacks have empty bodies, so those header
     * events have no effect through this listener.
     */
    @Override
    public void onTitleClick() {
    }

    @Override
    public void onHeaderItemClick(HeaderItem source) {
        TeacherCourseMangeActivity.onHeaderItemClick(activity, source);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onCoverClick() {

    }

    @Override
    public void onMoreClick() {

    }
}
