/*
 * Opens WordManageActivity from CommentActivityBa when the attached view is clicked, and waits for
 * its result. The click body sits between NBS enter and exit calls, so the tracked span covers
 * only the launch.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentBaWordManageClickListener implements View.OnClickListener {
    public final CommentActivityBa activity;

    public CommentBaWordManageClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WordManageActivity.class);
        // Request code 3001 comes back to CommentActivityBa's result handler and must match the
        // code it checks there.
        activity.startActivityForResult(intent, 3001);
        NBSActionInstrumentation.onClickEventExit();
    }
}
