/*
 * Click listener on the note detail screen that closes the menu popup when one exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailDismissClickListener implements View.OnClickListener {
    public final NoteDetailActivity activity;

    public NoteDetailDismissClickListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null check lets a click arrive before any menu popup has been created; the
        // instrumentation exit call runs in both cases.
        if (NoteDetailActivity.getMenuPopup(activity) != null) {
            NoteDetailActivity.getMenuPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
