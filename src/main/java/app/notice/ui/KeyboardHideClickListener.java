/*
 * Click listener for the member list that hides the soft keyboard, leaves search mode and shows
 * the full member list again. The work sits between NBS instrumentation enter and exit markers.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.util.ImageLoader;

@NBSInstrumented
public class KeyboardHideClickListener implements View.OnClickListener {
    public final MemberListFragment fragment;

    public KeyboardHideClickListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Keyboard hidden first, before the view switches away from the search input.
        ImageLoader.hideSoftInput(fragment.getActivity(), fragment.getView());
        MemberListFragment.exitSearch(fragment);
        MemberListFragment.showMemberList(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
