/*
 * Opens the profile screen for a note's creator. It builds an Intent for LoginInfoActivity from
 * the fragment's host context, puts the creator id under the "uid" extra, and starts it from that
 * same context.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteAuthorClickListener implements View.OnClickListener {
    public final DynamicListFragment fragment;
    public final NoteInfo note;

    public NoteAuthorClickListener(DynamicListFragment fragment, NoteInfo note) {
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(DynamicListFragment.getHostContext(fragment), LoginInfoActivity.class);
        // The id is stored with whatever type getCreaterId returns, whereas the topic listeners
        // convert theirs to a String first, so the extra type can differ between the two.
        intent.putExtra("uid", note.getCreaterId());
        DynamicListFragment.getHostContext(fragment).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
