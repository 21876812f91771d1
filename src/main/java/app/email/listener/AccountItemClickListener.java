/*
 * Item-click handler for the account list on the delete-account screen: it records the tapped row
 * both as the adapter's highlighted position and as the activity's selected user, which the delete
 * confirmation later reads.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.DeleteAccountActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final DeleteAccountActivity activity;

    public AccountItemClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * List选中邮箱
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no adapter or no accounts, the tap is ignored, so getItem(position) is never called
        // on an empty list.
        if (activity.accountAdapter != null && activity.accountAdapter.getCount() > 0) {
            // The highlight is set first and the user is then taken from the same position, so the
            // visible selection and the stored account stay in step.
            activity.accountAdapter.setSelectedPosition(position);
            DeleteAccountActivity.setSelectedUser(activity, activity.accountAdapter.getItem(position));
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
