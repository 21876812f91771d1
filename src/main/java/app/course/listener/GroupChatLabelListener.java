/*
 * Opens the group chat through the owning notice-loading task whenever the group chat label is
 * clicked.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;

public class GroupChatLabelListener implements CourseGroupChatLabel.OnLabelClickListener {

    public final NoticeLoadTask owner;

    public GroupChatLabelListener(NoticeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        NoticeLoadTask.openGroupChat(owner);
    }
}
