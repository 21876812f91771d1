/*
 * Confirms the note through the presenter, then dismisses the confirm dialog if one is set. The
 * presenter is called first and has no null check, so it must exist whenever this listener can
 * fire.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteCloseClickListener implements View.OnClickListener {

    public final NewNoteActivity activity;

    public NoteCloseClickListener(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NewNoteActivity.getPresenter(activity).confirm();
        if (NewNoteActivity.getConfirmDialog(activity) != null) {
            NewNoteActivity.getConfirmDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
