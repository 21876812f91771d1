/*
 * Click listener for the read tab of NoticeReadersActivity. It switches the activity's pager to
 * page 0 and hides the tip view, with both steps wrapped in the instrumentation enter and exit
 * calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeReadersReadTabClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public NoticeReadersReadTabClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeReadersActivity.getViewPager(this.activity).setCurrentItem(0);
        // Only this tab hides the tip. The unread tab's listener changes the page without touching
        // it.
        NoticeReadersActivity.getTipView(this.activity).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
