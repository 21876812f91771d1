/*
 * Opens WordManageActivity from CommentActivity on click and waits for its result, inside NBS
 * enter and exit calls.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentWordManageClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentWordManageClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, WordManageActivity.class);
        // This uses the same request code 3001 as the CommentActivityBa listener, so each
        // activity's result handler must test for this value.
        activity.startActivityForResult(intent, 3001);
        NBSActionInstrumentation.onClickEventExit();
    }
}
