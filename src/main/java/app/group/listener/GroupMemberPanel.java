/*
 * A vertical panel rebuilt from a list of group messages. Each setMessages call drops the old rows
 * and inflates one row per message. Each row's sender name and delete button get click listeners
 * that are given this panel and the message. Static helpers expose the panel's callback and open a
 * sender's profile for outside code.
 */
package app.group.listener;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMessage;
import com.elnoren.mobile.login.ui.LoginInfoActivity;

import java.util.List;

/**
 * The messages of a group's members to its creator (their applications to join), above the
 * members: the sender's name opens the sender, "删除" hands the message to the callback (action -1).
 */
public class GroupMemberPanel extends LinearLayout {

    public interface MessageCallback {
        void onMessageAction(GroupMessage message, int action);
    }

    private MessageCallback messageCallback;

    public GroupMemberPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void setMessages(List<GroupMessage> messages) {
        // Clearing first keeps repeated calls from stacking rows on top of old ones.
        removeAllViews();
        for (GroupMessage message : messages) {
            // Inflated with attachToRoot false and added by addView below, so each row is added
            // exactly once.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_group_message, this, false);
            TextView sender = row.findViewById(R.id.tvMessageSender);
            sender.setText(message.getName());
            sender.setOnClickListener(new GroupMemberClick(this, message));
            ((TextView) row.findViewById(R.id.tvMessageContent)).setText(message.getContent());
            row.findViewById(R.id.btnMessageDelete).setOnClickListener(new MessageDeleteClick(this, message));
            addView(row);
        }
        // For example, zero messages leave no rows and the panel GONE, while one or more make it
        // VISIBLE.
        setVisibility(messages.isEmpty() ? GONE : VISIBLE);
    }

    public static void openPersonInfo(GroupMemberPanel panel, String puid) {
        // Starts LoginInfoActivity from the panel's own context, with the user's id in the "puid"
        // extra.
        panel.getContext().startActivity(new Intent(panel.getContext(), LoginInfoActivity.class).putExtra("puid", puid));
    }

    public static MessageCallback getMessageCallback(GroupMemberPanel panel) {
        // Null until setMessageCallback has been called.
        return panel.messageCallback;
    }
}
