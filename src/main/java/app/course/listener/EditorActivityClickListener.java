/*
 * Shared click handler for the knowledge editor activity's title bar; it chooses the action from
 * the id of the tapped view.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditorActivityClickListener implements View.OnClickListener {
    public final TeacherCourseKnowledgeEditorActivity activity;

    public EditorActivityClickListener(TeacherCourseKnowledgeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The left button acts like the system back key, the right button saves, and the title
        // opens its editor and is then refreshed. Any other id falls through, and only the
        // instrumentation calls run.
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            TeacherCourseKnowledgeEditorActivity.save(activity);
        } else if (id == R.id.tvTitle) {
            TeacherCourseKnowledgeEditorActivity.showTitleEditor(activity, true);
            TeacherCourseKnowledgeEditorActivity.refreshTitle(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
