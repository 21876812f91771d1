/*
 * Closes the note list's update dialog on click, if there is one, and does nothing else.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteListDismissListener implements View.OnClickListener {

    public final NoteListActivity activity;

    public NoteListDismissListener(final NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null dialog is skipped, so a click with no dialog only runs the instrumentation calls.
        if (NoteListActivity.getUpdateDialog(activity) != null) {
            NoteListActivity.getUpdateDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
