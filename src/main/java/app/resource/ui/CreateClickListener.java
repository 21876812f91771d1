/*
 * Turns a click into opening the create dialog of the folder fragment it was built with, wrapped
 * in instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateClickListener implements View.OnClickListener {
    public final FolderFragment subjectFragment;

    public CreateClickListener(FolderFragment subjectFragment) {
        this.subjectFragment = subjectFragment;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, so the exit call has to stay after the
        // dialog call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FolderFragment.openCreateDialog(subjectFragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
