/*
 * Closes the comment screen on click by finishing its activity, with the finish call placed
 * between the instrumentation enter and exit calls so the whole click is recorded.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentCloseListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public CommentCloseListener(final CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
