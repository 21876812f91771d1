/*
 * Forwards a click on the topic label to the label's listener when one is set; with none set, the
 * click only passes through the instrumentation calls.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicLabelClickListener implements View.OnClickListener {
    public final CourseTopicLabel label;

    public TopicLabelClickListener(CourseTopicLabel label) {
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is fetched twice, once for the null check and once for the call.
        if (CourseTopicLabel.getListener(label) != null) {
            CourseTopicLabel.getListener(label).onLabelClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
