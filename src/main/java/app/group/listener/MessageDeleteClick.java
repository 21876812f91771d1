/*
 * Click handler that passes the bound message to the panel's message callback with action code -1;
 * the callback must be set before any click.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.GroupMessage;

public class MessageDeleteClick implements View.OnClickListener {
    public final GroupMemberPanel panel;
    public final GroupMessage message;

    public MessageDeleteClick(GroupMemberPanel panel, GroupMessage message) {
        this.panel = panel;
        this.message = message;
    }

    public void onClick(View v) {
        GroupMemberPanel.getMessageCallback(panel).onMessageAction(message, -1);
    }
}
