/*
 * Handles the student-in-class request for the course home. Loading shows the loading view; a
 * success with data stores the result and status, fills in a missing class id, picks the student
 * view and loads the course; any other case hides the loading view, shows the load error and a
 * toast.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.course.bean.StudentInClazzResult;

import reader.epub.ui.Resource2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class StudentInClazzObserver implements Observer<Resource2<StudentInClazzResult>> {
    public final StudentCourseActivity activity;

    public StudentInClazzObserver(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<StudentInClazzResult> resource) {
        if (resource.isLoading()) {
            StudentCourseActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess() && resource.data != null) {
            StudentInClazzResult result = resource.data;
            StudentCourseActivity.setStudentInClazzResult(activity, result);
            StudentCourseActivity.setStudentStatus(activity, result.getWhetherStudentInClazz());
            // An empty id or "0" is replaced by the server's class id, and the view model gets the
            // class before loadCourse runs, so the load uses that id.
            if (StringUtils.isEmpty(StudentCourseActivity.getClazz(activity).id) || StringUtils.isEqual("0", StudentCourseActivity.getClazz(activity).id)) {
                StudentCourseActivity.getClazz(activity).id = result.getClazzid();
                StudentCourseActivity.getCourseViewModel(activity).setClazz(StudentCourseActivity.getClazz(activity));
            }
            // Student view for status 2 or 0; any other status, e.g. 1, shows the other view.
            StudentCourseActivity.setShowStudentView(activity, (result.getWhetherStudentInClazz() == 2 || result.getWhetherStudentInClazz() == 0));
            // Success does not hide the loading view in this method.
            activity.loadCourse(true);
        } else {
            StudentCourseActivity.getLoadingView(activity).setVisibility(View.GONE);
            StudentCourseActivity.showLoadError(activity);
            ToastUtils.show(activity.getApplication(), "连接服务器失败，请稍后重试!");
        }
    }
}
