/*
 * Opens the readers list for a note. It fills an Intent aimed at NoteReadersFragment with the
 * note's cid and a read count, then hands it to a FragmentLauncher instead of calling
 * startActivity, so the launcher decides how the fragment is shown.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import app.main.common.FragmentLauncher;
import app.filepicker.ui.NoteReadersFragment;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailClickListener implements View.OnClickListener {
    public final DynamicListFragment fragment;
    public final NoteInfo note;
    /**
     * Captured at construction; a listener built before the count changes still passes the old
     * value.
     */
    public final int readCount;
    public final FragmentLauncher host;

    public NoteDetailClickListener(DynamicListFragment fragment, NoteInfo note, int readCount, FragmentLauncher host) {
        this.fragment = fragment;
        this.note = note;
        this.readCount = readCount;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent i = new Intent(DynamicListFragment.getHostContext(fragment), NoteReadersFragment.class);
        i.putExtra("noteId", note.getCid());
        i.putExtra("readCount", readCount);
        host.startFragment(i);
        NBSActionInstrumentation.onClickEventExit();
    }
}
