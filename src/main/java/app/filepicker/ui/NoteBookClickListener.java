/*
 * Click handler for a row's next button that passes its bound notebook to the adapter's
 * book-selected listener, between the click instrumentation enter and exit calls.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookClickListener implements View.OnClickListener {

    public final NoteBookAdapter2 adapter;
    public final NoteBook book;

    public NoteBookClickListener(NoteBookAdapter2 adapter, NoteBook book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is optional; with none set, the tap does nothing beyond the instrumentation
        // calls.
        if (NoteBookAdapter2.getListener(adapter) != null) {
            NoteBookAdapter2.getListener(adapter).onBookSelected(book);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

}
