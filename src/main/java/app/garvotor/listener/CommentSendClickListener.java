/*
 * Forwards a click to the comment activity's sender, passing the edit field's text as it stands,
 * between the instrumentation agent's enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSendClickListener implements View.OnClickListener {
    public final CommentActivityBa activity;

    public CommentSendClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text reaches the sender as typed, without trimming, even when the field is empty.
        CommentActivityBa.getCommentSender(activity).send(CommentActivityBa.getCommentEditText(activity).getText().toString());
        NBSActionInstrumentation.onClickEventExit();
    }
}
