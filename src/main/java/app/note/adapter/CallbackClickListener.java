/*
 * Forwards a click to the listener held by the wrapped NoteAdapter and calls its onItemClick with
 * the clicked view. The call is skipped when that listener is null. Instrumentation enter and exit
 * hooks run around the work.
 */
package app.note.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CallbackClickListener implements View.OnClickListener {
    public final NoteAdapter callback;

    public CallbackClickListener(NoteAdapter noteAdapter) {
        callback = noteAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteAdapter.getCallback(this.callback) != null) {
            NoteAdapter.getCallback(this.callback).onItemClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
