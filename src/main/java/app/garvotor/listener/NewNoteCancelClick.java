/*
 * Cancel button of the exit dialog on the new note screen. It dismisses the dialog if one exists
 * and clears the shown flag, leaving the activity open with no result set.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteCancelClick implements View.OnClickListener {

    public final NewNoteActivity activity;

    public NewNoteCancelClick(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        if (NewNoteActivity.getExitDialog(activity) != null) {
            NewNoteActivity.getExitDialog(activity).dismiss();
        }
        // The flag is cleared even when no dialog exists.
        NewNoteActivity.setExitDialogShown(activity,false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
