/*
 * Posted runnable that asks GroupManager to load groups for the popup's activity and hands the
 * results to a GroupLoadCallback. It does nothing once that activity is finishing.
 */
package app.filepicker.ui;

import com.elnoren.mobile.group.branch.GroupManager;

public class DelayedGroupLoader implements Runnable {
    public final ForwardGroupLoader host;



    public DelayedGroupLoader(ForwardGroupLoader host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host.host is the DynamicPopupHelper behind the ForwardGroupLoader.
        if (host.host.isFinishing()) {
            return;
        }

        GroupManager.getInstance(host.host.getActivity()).loadGroups(host.host.getActivity(), new GroupLoadCallback(this));
    }
}
