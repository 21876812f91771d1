/*
 * Sends a tap on the course management footer's primary control to onPrimaryClick on the footer's
 * callback, which is read fresh on each click.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseFooterPrimaryClickListener implements View.OnClickListener {
    public final CourseManageFooter footer;

    public CourseFooterPrimaryClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a registered callback the tap is ignored, so the footer can be shown before its
        // owner attaches one.
        if (CourseManageFooter.getCallback(footer) != null) {
            CourseManageFooter.getCallback(footer).onPrimaryClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
