/*
 * Click handler that closes NoteListActivity's dialog if one exists and otherwise does nothing.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteListDismissClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteListDismissClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes a click safe when no dialog has been created yet.
        if (null != NoteListActivity.getDialog(activity)) {
            NoteListActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
