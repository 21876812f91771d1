/*
 * Handles the buttons of the exit prompt in the email editor: yes saves the message as a draft,
 * first removing the draft being edited if there is one, and no closes the editor without saving.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 确认退出
 *
 */
@NBSInstrumented
public class EditEmailButtonListener implements View.OnClickListener {

    final EditEmailActivity activity;

    public EditEmailButtonListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The prompt is closed first, so every button, matched or not, dismisses it.
        EditEmailActivity.getExitDialog(activity).dismiss();
        int id = v.getId();
        if (id == R.id.btn_yes) {
            if (EditEmailActivity.isEditingDraft(activity)) {
                // When an existing draft is open, it is removed before the save, so the save does
                // not sit beside the old copy.
                EditEmailActivity.removeOldDraft(activity);
            }
            EditEmailActivity.saveDraft(activity);
        } else if (id == R.id.btn_no) {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
