/*
 * Click handler for a CourseManageFooter's secondary control. It forwards the click to the
 * footer's action listener as onSecondaryAction, between the NBS enter and exit calls that trace
 * the click.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterSecondaryClickListener implements View.OnClickListener {
    public final CourseManageFooter footer;

    public FooterSecondaryClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no action listener set, the click is traced but otherwise has no effect.
        if (CourseManageFooter.getActionListener(footer) != null) {
            CourseManageFooter.getActionListener(footer).onSecondaryAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
