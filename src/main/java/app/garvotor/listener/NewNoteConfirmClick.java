/*
 * Confirm button of the exit dialog on the new note screen. It dismisses the dialog if present,
 * returns RESULT_OK to the caller and finishes the activity.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteConfirmClick implements View.OnClickListener {

    public final NewNoteActivity activity;

    public NewNoteConfirmClick(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing before finish keeps the dialog from outliving the window of its finishing
        // activity.
        if (NewNoteActivity.getExitDialog(activity) != null) {
            NewNoteActivity.getExitDialog(activity).dismiss();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
