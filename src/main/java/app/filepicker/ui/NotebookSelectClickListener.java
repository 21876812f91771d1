/*
 * Click handler that dismisses its popup and then, if the fragment has note info, calls
 * invokeOpenReport with type "note", id 0L and the note's cid.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotebookSelectClickListener implements View.OnClickListener {
    public final NoteDetailFragment fragment;
    public final PopupWindow popup;

    public NotebookSelectClickListener(NoteDetailFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the null check, so it closes even when there is no note to
        // report.
        popup.dismiss();
        if (NoteDetailFragment.getNoteInfo(fragment) == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The note info is read again here, after the check above has shown that it is not null.
        NoteDetailFragment.invokeOpenReport(fragment, "note", 0L, NoteDetailFragment.getNoteInfo(fragment).getCid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
