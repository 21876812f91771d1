/*
 * Click handler that asks the NoticeDetailActivity owning the given ReplyLocationObserver to run
 * loadNoticeByReply. The call is wrapped in the NBS click enter and exit hooks.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicActionClickListener implements View.OnClickListener {
    public final ReplyLocationObserver holder;

    public TopicActionClickListener(ReplyLocationObserver holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeDetailActivity.loadNoticeByReply(holder.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
