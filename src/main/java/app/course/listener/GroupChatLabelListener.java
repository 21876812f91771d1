package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;

/**
 * Forwards a tap on the group-chat label to the fragment's openGroupChat.
 */
public class GroupChatLabelListener implements CourseGroupChatLabel.OnLabelClickListener {

    public final CourseFragment owner;

    public GroupChatLabelListener(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        CourseFragment.openGroupChat(owner);
    }
}
