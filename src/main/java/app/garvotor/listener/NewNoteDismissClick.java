/*
 * Dismiss handler for the option dialog on the new note screen. It closes that dialog when one
 * exists and does nothing else, so the activity stays open and no result is set.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteDismissClick implements View.OnClickListener {

    public final NewNoteActivity activity;

    public NewNoteDismissClick(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // The null check covers clicks that arrive when no option dialog has been created.
        if (NewNoteActivity.getOptionDialog(activity) != null) {
            NewNoteActivity.getOptionDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
