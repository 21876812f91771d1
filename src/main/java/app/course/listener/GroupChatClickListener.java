/*
 * Passes a click on the group chat label on to the listener stored in CourseGroupChatLabel, doing
 * nothing when none is set. Only that listener's no-argument onClick runs, inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 班级群组点击
 */
@NBSInstrumented
public class GroupChatClickListener implements View.OnClickListener {
    public final CourseGroupChatLabel label;

    public GroupChatClickListener(CourseGroupChatLabel label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseGroupChatLabel.getClickListener(label) != null) {
            CourseGroupChatLabel.getClickListener(label).onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
