/*
 * Forwards a click on a comment row to the CommentAdapter's listener, passing the row's bean with
 * -1 as the second argument. Nothing happens when the adapter has no listener.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentAdapter.CommentViewHolder holder;
    public final CommentValudateBean bean;

    public CommentClickListener(CommentAdapter owner, CommentAdapter.CommentViewHolder holder, CommentValudateBean bean) {
        this.owner = owner;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentAdapter.getListener(owner) != null) {
            // The holder is stored as selected before the callback runs, so the listener can
            // already see which row was acted on.
            CommentAdapter.setSelectedHolder(owner, holder);
            CommentAdapter.getListener(owner).onCommentAction(bean, -1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
