/*
 * Retry button handler that reloads the notes through NoteListController.reloadNotes, the same
 * call that LoadMoreListener makes.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final NoteListController owner;

    public RetryClickListener(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The reload runs between the NBS click-instrumentation enter and exit calls.
        NoteListController.reloadNotes(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
