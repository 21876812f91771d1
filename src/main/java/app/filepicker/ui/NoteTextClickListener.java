/*
 * Click handler for a note text. It either consumes a pending suppression flag or forwards the
 * text and its position to the reply fragment's listener.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.NoteText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteTextClickListener implements View.OnClickListener {

    public final ReplyFragment adapter;
    public final NoteText text;
    public final int position;

    public NoteTextClickListener(ReplyFragment adapter, NoteText text, int position) {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // ReplyCallbackAdapter sets this flag when a link or phone number in the text handles the
        // touch. The click that follows is then swallowed once, and the flag is reset.
        if (ReplyFragment.isSuppressed(adapter)) {
            ReplyFragment.setSuppressed(adapter, false);
        } else if (ReplyFragment.getListener(adapter) != null) {
            ReplyFragment.getListener(adapter).onTextClick(text, position);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

}
