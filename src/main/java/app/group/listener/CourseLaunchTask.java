/*
 * Fetches a class record for a group id and, when it carries a course, opens the teacher course
 * screen with that course attached. A loading flag kept on the CourseHost stops a second run from
 * starting while one is in progress; run sets it before the fetch and clears it after. Mirror
 * courses get MirrorCourseHelper prepared before launch, and other courses reset ApiConfig with
 * null values.
 */
package app.group.listener;

import app.core.course.api.data.FolderApi;
import app.config.ApiConfig;
import app.core.mobile.MirrorCourseHelper;

import android.content.Intent;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.group.bean.CommentValudateBean;

public class CourseLaunchTask implements Runnable {
    public final CourseHost host;
    public final CommentValudateBean bean;

    public CourseLaunchTask(CourseHost courseHost, CommentValudateBean commentBean) {
        this.host = courseHost;
        this.bean = commentBean;
    }

    @Override
    public void run() {
        // A run already in progress makes this one return at once, without touching the flag.
        if (CourseHost.isLoading(this.host)) {
            return;
        }
        CourseHost.setLoading(this.host, true);
        Clazz clazz = FolderApi.getClazz(CourseHost.getContext(this.host), this.bean.getGid(), CourseHost.getUid(this.host), null);
        if (clazz != null) {
            Course course = clazz.course;
            if (course != null) {
                Intent intent = new Intent(CourseHost.getContext(this.host), TeacherCourseActivity.class);
                // Exactly one of the two setups runs before the activity starts: value 1 selects
                // the mirror path, and any other value selects the ApiConfig reset.
                if (course.isMirror == 1) {
                    MirrorCourseHelper.prepare();
                } else {
                    ApiConfig.setup(null, null, null, null, null, null);
                }
                intent.putExtra("course", (Parcelable) course);
                CourseHost.getContext(this.host).startActivity(intent);
            }
        }
        // Reached on every path past the guard, including a null class or course, so the next run
        // is not blocked.
        CourseHost.setLoading(this.host, false);
    }
}
