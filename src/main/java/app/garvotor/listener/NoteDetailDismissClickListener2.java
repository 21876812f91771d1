/*
 * Click handler that closes the note detail screen's share dialog if one exists, without starting
 * a share.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailDismissClickListener2 implements View.OnClickListener {

    public final NoteDetailActivity activity;

    public NoteDetailDismissClickListener2(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes the click a no-op when the share dialog has not been created yet,
        // so it cannot throw on a missing dialog.
        if(NoteDetailActivity.getShareDialog(activity) != null) {
            NoteDetailActivity.getShareDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
