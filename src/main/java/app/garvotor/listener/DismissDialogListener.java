/*
 * Dismisses the note detail screen's dialog when the bound view is clicked, and does nothing if
 * the activity holds no dialog.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭弹窗点击回调
 */
@NBSInstrumented
public class DismissDialogListener implements View.OnClickListener {

    public final NoteDetailActivity activity;

    public DismissDialogListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The dialog is fetched again for the dismiss call; the null check covers clicks made
        // before any dialog exists.
        if (NoteDetailActivity.getDialog(activity) != null) {
            NoteDetailActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
