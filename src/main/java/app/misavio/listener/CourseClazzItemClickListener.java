/*
 * Handles a tap on a class row: it ignores rapid repeat taps, looks up the TeacherAssignClazz at
 * the tapped position and hands it to the activity's onClazzClick.
 */
package app.misavio.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class CourseClazzItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final CourseClazzListActivity activity;

    public CourseClazzItemClickListener(CourseClazzListActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap that CommonUtils judges too soon after the last is dropped before any list lookup.
        if (CommonUtils.isFastClick()) {
            return;
        }
        TeacherAssignClazz clazz = CourseClazzListActivity.getClazzList(activity).get(position);
        activity.onClazzClick(clazz);
    }
}
