/*
 * Click handler bound to one ReplyMe item. It forwards that item to the reply controller's
 * listener if one is set, and otherwise does nothing. The enter and exit calls wrap the work for
 * the click instrumentation agent.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener implements View.OnClickListener {
    public final ReplyController owner;
    public final ReplyMe reply;

    public ReplyClickListener(ReplyController owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyController.getListener(owner) != null) {
            ReplyController.getListener(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
