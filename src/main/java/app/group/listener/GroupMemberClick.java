/*
 * Click handler that asks the panel to open person info for the person id carried by the bound
 * group message.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;

public class GroupMemberClick implements View.OnClickListener {
    public final GroupMemberPanel panel;
    public final GroupMessage message;

    public GroupMemberClick(GroupMemberPanel panel, GroupMessage message) {
        this.panel = panel;
        this.message = message;
    }

    public void onClick(View v) {
        GroupMemberPanel.openPersonInfo(panel, message.getPersonId());
    }
}
