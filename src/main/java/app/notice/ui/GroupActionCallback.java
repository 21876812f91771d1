/*
 * Routes the group action bar's callbacks to the member list fragment: share, move, add and remove
 * each call one fragment method, copy calls the fragment's static removeMembers, and cancel does
 * nothing.
 */
package app.notice.ui;

import app.client.mobile.notice.widget.GroupActions;

public class GroupActionCallback implements GroupActions.Callback{
    public final MemberListFragment fragment;

    public GroupActionCallback(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShare() {
        MemberListFragment.shareMembers(fragment);
    }

    @Override
    public void onMove() {
        MemberListFragment.moveMembers(fragment);
    }

    @Override
    public void onCopy() {
        MemberListFragment.removeMembers(fragment);
    }

    @Override
    public void onAdd() {
        // Add and remove call instance methods, while share, move and copy go through static
        // helpers that take the fragment.
        fragment.addMembers();
    }

    @Override
    public void onRemove() {
        fragment.removeMembersAction();
    }
}
