/*
 * Click listener for the unread tab of NoticeReadersActivity. It switches the pager to page 1 and
 * leaves the tip view as it is. Like the read tab, it wraps the step in the instrumentation enter
 * and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeReadersUnreadClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public NoticeReadersUnreadClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeReadersActivity.getViewPager(this.activity).setCurrentItem(1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
