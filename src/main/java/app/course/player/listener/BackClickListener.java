/*
 * Click handler that sends a view tap to the course player's back handling, with instrumentation
 * enter and exit calls around it.
 */
package app.course.player.listener;

import android.view.View;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    /**
     * Activity whose back handling runs on every click.
     */
    public final CoursePlayerActivity activity;

    public BackClickListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
