/*
 * Handles a tap on the member list's dismiss view by hiding that view and then running the
 * fragment's dismiss handling, bracketed by instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {

    public final MemberListFragment fragment;

    public DismissClickListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view is hidden before handleDismiss runs, so it is already gone while the fragment
        // handles the dismissal.
        MemberListFragment.getDismissView(this.fragment).setVisibility(View.GONE);
        MemberListFragment.handleDismiss(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }

}
