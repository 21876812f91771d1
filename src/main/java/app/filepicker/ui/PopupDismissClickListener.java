/*
 * Click handler that closes its popup if it is showing and then copies the note content through
 * NoteDetailFragment.invokeCopyNoteContent.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final NoteDetailFragment fragment;
    public final PopupWindow popup;

    public PopupDismissClickListener(NoteDetailFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This guard accepts a null popup or one that is already hidden. The copy runs in every
        // case.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        NoteDetailFragment.invokeCopyNoteContent(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
