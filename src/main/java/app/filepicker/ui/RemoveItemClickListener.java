/*
 * Removes one entry from GroupCreateActivity's selection after a dialog confirms it. The entry's
 * runtime type picks which typed list it leaves, besides the shared selected list, and which
 * changed flag is set. Once nothing is selected, all four changed flags are cleared. Then the
 * selected adapter redraws and the selection display updates.
 */
package app.filepicker.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;

public class RemoveItemClickListener implements DialogInterface.OnClickListener {

    public final GroupCreateActivity host;
    public final Object item;

    public RemoveItemClickListener(GroupCreateActivity host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first matching type wins. An item of none of the four types stays selected, but the
        // adapter still redraws and the selection display still updates.
        if (item instanceof PersonGroup) {
            GroupCreateActivity.getSelectedItems(host).remove(item);
            GroupCreateActivity.getSelectedPersonGroups(host).remove(item);
            GroupCreateActivity.setPersonGroupsChanged(host, true);
        } else if (item instanceof Group) {
            GroupCreateActivity.getSelectedItems(host).remove(item);
            GroupCreateActivity.getSelectedGroups(host).remove(item);
            GroupCreateActivity.setGroupsChanged(host,true);
        } else if (item instanceof ContactPersonInfo) {
            GroupCreateActivity.getSelectedItems(host).remove(item);
            GroupCreateActivity.getSelectedContacts(host).remove(item);
            GroupCreateActivity.setContactsChanged(host,true);
        } else if (item instanceof ContactsDepartmentInfo) {
            GroupCreateActivity.getSelectedItems(host).remove(item);
            GroupCreateActivity.getSelectedDepartments(host).remove(item);
            GroupCreateActivity.setDepartmentsChanged(host,true);
        }
        // An empty selection resets every flag, including the one just set. For example, removing
        // the last contact sets the contacts flag to true and then back to false.
        if (GroupCreateActivity.getSelectedItems(host).isEmpty()) {
            GroupCreateActivity.setPersonGroupsChanged(host, false);
            GroupCreateActivity.setGroupsChanged(host,false);
            GroupCreateActivity.setContactsChanged(host,false);
            GroupCreateActivity.setDepartmentsChanged(host,false);
        }
        // The redraw comes after all list and flag changes so the adapter sees the final
        // selection.
        GroupCreateActivity.getSelectedAdapter(host).notifyDataSetChanged();
        GroupCreateActivity.updateSelection(host);
    }
}
