/*
 * Click handler that opens NoteSearchActivity for a result, passing the fragment's arguments
 * bundle with a "selCount" added, under REQUEST_NOTE_LIST.
 */
package app.filepicker.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteSearchClickListener implements View.OnClickListener {

    public final NoteListFragment owner;

    public NoteSearchClickListener(NoteListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.getActivity(), NoteSearchActivity.class);
        // selCount is the getNotes size plus the selected notebook count, e.g. 3 notes and 2
        // notebooks give 5; it is written into the fragment's own arguments, so it stays there
        // after the click.
        NoteListFragment.getFragmentArgs(owner).putInt("selCount",
                NoteListFragment.getNotes(owner).size() + NoteListFragment.getSelectedNoteBooks(owner).size());
        intent.putExtras(NoteListFragment.getFragmentArgs(owner));
        owner.startActivityForResult(intent, NoteListFragment.REQUEST_NOTE_LIST);
        NBSActionInstrumentation.onClickEventExit();
    }
}
