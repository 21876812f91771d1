/*
 * Click handler that tells the fragment's person listener, when one is registered, that the bound
 * person is deselected, by passing false to onPersonChecked.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactPersonDeselectListener implements View.OnClickListener{

    public final GroupSettingsFragment owner;
    public final ContactPersonInfo person;

    public ContactPersonDeselectListener(GroupSettingsFragment owner, ContactPersonInfo person) {

        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a listener the click is ignored, apart from the paired instrumentation enter and
        // exit calls that wrap every path.
        if (GroupSettingsFragment.getPersonListener(owner) != null) {
            GroupSettingsFragment.getPersonListener(owner).onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
