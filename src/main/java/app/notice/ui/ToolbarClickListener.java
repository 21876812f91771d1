/*
 * One click handler for NoticeDetailFragment's views. It chooses the action by view id for the
 * back button and the reload view, and by view identity for the others.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarClickListener implements View.OnClickListener {

    public final NoticeDetailFragment fragment;

    public ToolbarClickListener(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            fragment.activity.onBackPressed();
        } else if (id == R.id.viewReload) {
            fragment.reloadView.setVisibility(View.GONE);
            fragment.reload();
        } else if (v == fragment.waitAffirmView) {
            fragment.showWaitAffirm();
        } else if (v == fragment.countView) {
            fragment.showReadCount();
        } else if (v == fragment.replyCloseView) {
            // Closing the reply area also hides the soft keyboard.
            fragment.replyLayout.setVisibility(View.GONE);
            fragment.hideInputSoft();
        } else if (v == fragment.readTab) {
            fragment.switchReadState(1);
        } else if (v == fragment.unreadTab) {
            fragment.switchReadState(3);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
