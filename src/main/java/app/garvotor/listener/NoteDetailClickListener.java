/*
 * Click listener on the note detail screen that asks the screen's note manager to handle the
 * current note by its id.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailClickListener implements View.OnClickListener {
    public final NoteDetailActivity activity;

    public NoteDetailClickListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The call sits between the instrumentation enter and exit calls, so its time is counted
        // as part of the click.
        NoteDetailActivity.getNoteManager(activity).handleNote(activity, NoteDetailActivity.getNoteId(activity));

        NBSActionInstrumentation.onClickEventExit();
    }
}
