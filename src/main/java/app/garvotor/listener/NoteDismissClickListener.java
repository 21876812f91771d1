/*
 * Closes the note editor's menu sheet on a click.
 */
package app.garvotor.listener;

import android.view.View;

import app.ui.dialog.BottomSheetDialog;
import com.selnevio.garvotor.activity.NewNoteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDismissClickListener implements View.OnClickListener {

    public final NewNoteActivity activity;

    public NoteDismissClickListener(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NewNoteActivity.getMenuDialog(activity) != null) {
            NewNoteActivity.getMenuDialog(activity).dismiss();
            // Clearing the stored reference after the dismiss lets later null checks treat the
            // menu as closed, so a second click does nothing.
            NewNoteActivity.setMenuDialog(activity, (BottomSheetDialog) null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
