/*
 * Removes one group member through GroupMemberActivity when the dialog is clicked. The member is
 * captured when the listener is built, and the button index is ignored.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;
import app.group.contact.task.GroupMemberActivity;

public class RemoveMemberListener implements DialogInterface.OnClickListener {
    public final GroupMemberActivity owner;
    public final ContactPersonInfo member;

    public RemoveMemberListener(GroupMemberActivity owner, ContactPersonInfo member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupMemberActivity.removeMember(this.owner, this.member);
    }
}
