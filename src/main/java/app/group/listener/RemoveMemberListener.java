package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.GroupMember;

/**
 * Removes the captured member through the controller.
 */
public class RemoveMemberListener implements DialogInterface.OnClickListener {
    public final MemberController owner;
    public final GroupMember member;

    public RemoveMemberListener(MemberController owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not used. Only the captured member is passed.
        MemberController.removeMember(this.owner, this.member);
    }
}
