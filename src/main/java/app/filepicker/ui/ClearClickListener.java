/*
 * Click handler that tells its NoteListController to clear the notes, with NBS
 * click-instrumentation enter and exit calls around it.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearClickListener implements View.OnClickListener {
    public final NoteListController owner;

    public ClearClickListener(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All of the work is done by a static helper that takes the controller, so this listener
        // keeps no state except owner.
        NoteListController.clearNotes(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
