/*
 * Click handler that tells the fragment's person listener, when one is set, that the bound person
 * is unchecked, by passing false to onPersonChecked.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactPersonDeselectAltListener implements View.OnClickListener{

    public final GroupSettingsFragment owner;
    public final ContactPersonInfo person;

    public ContactPersonDeselectAltListener(GroupSettingsFragment owner, ContactPersonInfo person) {

        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read through the static getter twice, once for the null check and once
        // for the call. With none set, only the instrumentation enter and exit pair runs.
        if (GroupSettingsFragment.getPersonListener(owner) != null) {
            GroupSettingsFragment.getPersonListener(owner).onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
