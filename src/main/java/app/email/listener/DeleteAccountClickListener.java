/*
 * Click handler for the delete-account confirmation dialog: cancel just closes it, while confirm
 * closes it and deletes the account chosen in the list, identified by its login name.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.DeleteAccountActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 删除账号
 *
 */
@NBSInstrumented
public class DeleteAccountClickListener implements View.OnClickListener {

    final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            activity.deleteDialog.dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // The dialog is closed before the delete in the confirm branch as well, so it closes
            // even when no account is selected.
            activity.deleteDialog.dismiss();
            // With no selected user, confirming does nothing more than close the dialog.
            if (DeleteAccountActivity.getSelectedUser(activity) != null) {
                DeleteAccountActivity.deleteAccount(activity, DeleteAccountActivity.getSelectedUser(activity).getLoginName());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
