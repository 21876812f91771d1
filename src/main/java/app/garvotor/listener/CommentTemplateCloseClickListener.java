/*
 * Closes the comment template screen when its view is clicked, with finish wrapped between the
 * instrumentation agent's click-enter and click-exit hooks.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentTemplateCloseClickListener implements View.OnClickListener {
    private final CommentTemplateActivity activity;

    public CommentTemplateCloseClickListener(CommentTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No result is set here, so the caller sees whatever result the screen already holds.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
