/*
 * Opens the new-group creation screen from the host fragment's activity when the operation runs.
 */
package app.home.search.callbacks;

import android.content.Intent;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

import app.action.core.Operation;

public class CreateGroupAction implements Operation {
    public final HomeTabFragment host;

    public CreateGroupAction(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(host.getActivity(), CreateNewGroupActivity.class);
        // The folder id goes in as a String extra, so reading it with an int getter would not find
        // it.
        intent.putExtra("folderid", "0");
        host.startActivity(intent);
    }
}
