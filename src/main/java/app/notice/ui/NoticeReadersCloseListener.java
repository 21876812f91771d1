/*
 * Click listener that finishes the readers activity. The finish call is wrapped in the
 * NetworkBench agent's click enter and exit hooks.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 退出
 */
@NBSInstrumented
public class NoticeReadersCloseListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public NoticeReadersCloseListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler body for the instrumentation agent, so any
        // new click logic belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        activity.finish();

        NBSActionInstrumentation.onClickEventExit();
    }
}
