/*
 * Click handler that jumps the note list to its first row, between the click instrumentation
 * calls.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteSelectFirstClickListener implements View.OnClickListener {

    public final NoteListFragment fragment;

    public NoteSelectFirstClickListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // setSelection moves without animation, while ScrollToTopRunnable scrolls to the same row
        // smoothly.
        NoteListFragment.getListView(fragment).setSelection(0);

        NBSActionInstrumentation.onClickEventExit();
    }

}
