/*
 * Dispatches clicks on the student course screen by view id: play the video, reload the course,
 * open search or open Q&A.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentCourseClickListener implements View.OnClickListener {
    public final StudentCourseActivity activity;

    public StudentCourseClickListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids outside the four cases fall through with no action, still bracketed by the
        // instrumentation calls.
        switch (v.getId()) {
            case R.id.iv_video_play:
                StudentCourseActivity.playVideo(activity);
                break;
            case R.id.reload:
                // Passes false, where the success path of StudentInClazzObserver passes true.
                activity.loadCourse(false);
                break;
            case R.id.search_bar:
                StudentCourseActivity.openSearch(activity);
                break;
            case R.id.iv_qa:
                StudentCourseActivity.openQa(activity);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
