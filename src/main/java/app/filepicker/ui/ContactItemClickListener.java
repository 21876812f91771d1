/*
 * Opens the user info screen for the contact tapped in the readers list. The tapped item's uid and
 * puid are passed to the fragment.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteReadersFragment fragment;

    public ContactItemClickListener(NoteReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The instrumentation enter and exit calls bracket the handler. The exit call is reached
        // on every path because the method has no early return.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is read from the fragment's list view, not from adapterView, and cast to
        // ContactPersonInfo. A null item opens nothing.
        Object target = NoteReadersFragment.getListView(this.fragment).getItemAtPosition(position);
        if (target != null) {
            ContactPersonInfo personInfo = (ContactPersonInfo) target;
            NoteReadersFragment.openUserInfoFor(this.fragment, personInfo.getUid(), personInfo.getPuid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
