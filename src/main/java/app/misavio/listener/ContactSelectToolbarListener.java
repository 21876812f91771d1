/*
 * Routes taps on the contact picker toolbar by which view was hit. The second left action adds
 * every item from getSelectedItems to the selected persons and refreshes the list. The left action
 * returns the selection to the calling activity and goes back. The right action confirms the
 * selection.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactSelectToolbarListener implements CToolbar.OnActionClickListener {
    public final ContactSelectFragment host;

    public ContactSelectToolbarListener(ContactSelectFragment host) {
        this.host = host;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == ContactSelectFragment.getToolbar(host).getLeftAction2()) {
            // When getSelectedItems is null nothing is added, but the adapter and the selection
            // state are still refreshed.
            if (null != ContactSelectFragment.getSelectedItems(host)) {
                for (ContactPersonInfo person : ContactSelectFragment.getSelectedItems(host)) {
                    ContactSelectFragment.addSelectedPerson(host, person);
                }
            }
            ContactSelectFragment.getAdapter(host).notifyDataSetChanged();
            ContactSelectFragment.refreshSelection(host);
        } else if (view == ContactSelectFragment.getToolbar(host).getLeftAction()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedItems", ContactSelectFragment.getSelectedPersons(host));
            data.putExtra("selectedClazzItems", ContactSelectFragment.getSelectedClazzItems(host));
            // The result is set before onBackPressed so that it is in place when the activity
            // finishes.
            host.getActivity().setResult(10, data);
            host.getActivity().onBackPressed();
        } else if (view == ContactSelectFragment.getToolbar(host).getRightAction()) {
            host.confirmSelection();
        }
    }
}
