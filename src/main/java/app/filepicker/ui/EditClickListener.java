/*
 * Click handler that makes the fragment held by a NoteDetailFragment.ReplyPositionCallback load
 * its reply position, with the call placed between the instrumentation enter and exit hooks.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditClickListener implements View.OnClickListener {

    /**
     * Only its fragment field is read, and only at click time.
     */
    public final NoteDetailFragment.ReplyPositionCallback owner;

    public EditClickListener(NoteDetailFragment.ReplyPositionCallback replyPositionCallback) {
        this.owner = replyPositionCallback;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteDetailFragment.invokeLoadReplyPosition(owner.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
