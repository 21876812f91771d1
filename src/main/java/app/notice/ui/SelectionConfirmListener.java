/*
 * Confirm click for the member list. It puts the selected and unselected items into a result
 * Intent, sets it on the host activity, marks the fragment confirmed and finishes the activity.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectionConfirmListener implements View.OnClickListener {
    public final MemberListFragment fragment;

    public SelectionConfirmListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(
                "selectedItems", MemberListFragment.getSelectedItems(fragment));
        intent.putParcelableArrayListExtra(
                "unselectedItems", MemberListFragment.getUnselectedItems(fragment));
        // Both lists travel with the RESULT_CANCELED code, so the caller reads the selection from
        // the intent extras.
        fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
        // confirmed is set before finish, so it is already true as the activity closes.
        fragment.confirmed = true;
        fragment.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
