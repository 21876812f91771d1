/*
 * Click handler that forwards its bound department info to the fragment's department listener, if
 * one is set. Otherwise only the instrumentation enter and exit pair runs.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DepartmentClickListener implements View.OnClickListener{

    public final GroupSettingsFragment owner;
    public final ContactsDepartmentInfo info;

    public DepartmentClickListener(GroupSettingsFragment owner, ContactsDepartmentInfo info) {

        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read through the static getter both for the null check and for the call.
        if (GroupSettingsFragment.getDepartmentListener(owner) != null) {
            GroupSettingsFragment.getDepartmentListener(owner).onDepartmentClick(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
