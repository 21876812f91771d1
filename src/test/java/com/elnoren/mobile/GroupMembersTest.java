/*
 * Tests the member screen of group g100, reached through openMembers. A creator lists, removes and
 * adds members, sees and deletes a join application, and changes the group's check setting; a
 * plain member declines the long press. Results are checked on screen, in the local MemberDao and
 * in the server's shared state.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import app.group.contact.task.AppState;
import app.group.contact.task.GroupMemberActivity;
import app.group.contact.task.MemberDao;
import app.group.listeners.GroupTopicFragment;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A group's members, from its topic list's "more"; the creator removes one. */
public class GroupMembersTest extends AccountTestSupport {

    /**
     * Opens the group by name through GroupTopicsTest and waits until its group info has loaded.
     * It then taps more, picks the dialog's first entry and opens the activity that started.
     */
    private static GroupMemberActivity openMembers(String account, String password) throws Exception {
        GroupTopicFragment topics = GroupTopicsTest.openGroup(account, password, "数学兴趣小组");
        assertTrue(waitFor(() -> GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.btnMore));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return open(nextStarted(topics.getActivity()));
    }

    @Test
    public void theCreatorRemovesAMemberWhoIsGoneOnTheDeviceToo() throws Exception {
        GroupMemberActivity members = openMembers("teacher01", "teach2024");
        ListView list = members.findViewById(R.id.lvMembers);
        TextView title = members.findViewById(R.id.tvTitle);
        // The title's count stays one above the list's: 2 with one listed member here, 1 after
        // removal, 4 with three listed after adding.
        assertTrue(waitFor(() -> list.getCount() == 1));
        assertEquals("数学兴趣小组(2)", title.getText().toString());
        // The member is also stored on the device under g100, and the removal below must clear it.
        assertEquals(1, new MemberDao(members).getMembers("g100").size());
        idle(1000);
        // A tap opens the member's profile in LoginInfoActivity, keyed by the member's puid.
        list.performItemClick(null, 0, 0);
        android.content.Intent profile = nextStarted(members);
        assertEquals(com.elnoren.mobile.login.ui.LoginInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("200001", profile.getStringExtra("puid"));

        // A long press asks for confirmation; its positive button removes the member from the list
        // and from MemberDao and toasts.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> list.getCount() == 0));
        assertEquals("已移出小组", toast());
        assertEquals("数学兴趣小组(1)", title.getText().toString());
        assertTrue(new MemberDao(members).getMembers("g100").isEmpty());
        assertTrue(AppState.db);
    }

    @Test
    public void theCreatorAddsAContactWhoIsThenListed() throws Exception {
        // One of his contacts has no account of the seed's.
        server.StandInServer.state().getAsJsonObject("homeSearch").getAsJsonObject("200002").getAsJsonArray("contacts")
                .add(new com.google.gson.JsonParser().parse("{\"puid\":\"300009\",\"uid\":\"300009\",\"name\":\"吴桐\"}"));
        GroupMemberActivity members = openMembers("teacher01", "teach2024");
        ListView list = members.findViewById(R.id.lvMembers);
        assertTrue(waitFor(() -> list.getCount() == 1));
        tap(members, R.id.btnAddMember);
        com.elnoren.mobile.group.ui.AddFriendsActivity add = open(nextStarted(members));
        ListView contacts = add.findViewById(R.id.lvFriends);
        // Both listed contacts are tapped, at positions 0 and 1, and confirmed together.
        assertTrue(waitFor(() -> contacts.getCount() == 2));
        contacts.performItemClick(null, 0, 0);
        contacts.performItemClick(null, 1, 1);
        tap(add, R.id.btnAddFriendsOk);
        assertTrue(waitFor(add::isFinishing));
        assertEquals("已添加成员", toast());
        // The result AddFriendsActivity set is handed back to the member screen by hand, paired
        // with the request that screen started, after which the list grows to three.
        shadowOf(members).receiveResult(shadowOf(members).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), null);
        assertTrue(waitFor(() -> list.getCount() == 3));
        assertEquals("数学兴趣小组(4)", ((TextView) members.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theCreatorSeesAnApplicationOpensTheApplicantAndDeletesIt() throws Exception {
        // The application, for g100 by puid 200003, is placed in server state before the screen
        // opens, so the panel shows one entry naming its sender.
        server.StandInServer.state().getAsJsonArray("groupApplications").add(new com.google.gson.JsonParser()
                .parse("{\"id\":\"g100\",\"puid\":\"200003\",\"reason\":\"想参加竞赛\"}"));
        GroupMemberActivity members = openMembers("teacher01", "teach2024");
        android.view.ViewGroup panel = members.findViewById(R.id.groupMessagePanel);
        assertTrue(waitFor(() -> panel.getChildCount() == 1));
        assertEquals("周远", ((TextView) panel.findViewById(R.id.tvMessageSender)).getText().toString());
        assertEquals("申请加入小组：想参加竞赛", ((TextView) panel.findViewById(R.id.tvMessageContent)).getText().toString());
        // Tapping the sender starts a screen for the applicant's puid; deleting hides the whole
        // panel and removes the application from server state.
        tap(panel.findViewById(R.id.tvMessageSender));
        assertEquals("200003", nextStarted(members).getStringExtra("puid"));
        tap(panel.findViewById(R.id.btnMessageDelete));
        assertTrue(waitFor(() -> panel.getVisibility() == android.view.View.GONE));
        assertEquals(0, server.StandInServer.state().getAsJsonArray("groupApplications").size());
    }

    @Test
    public void theHeaderOpensTheProfileAndTheCreatorMakesJoiningChecked() throws Exception {
        GroupMemberActivity members = openMembers("teacher01", "teach2024");
        tap(members.findViewById(R.id.tvHeaderGroupName));
        assertEquals(com.elnoren.mobile.group.ui.GroupProfileEditorActivity.class.getName(), nextStarted(members).getComponent().getClassName());
        ((android.widget.CompoundButton) members.findViewById(R.id.swHeaderGroupCheck)).setChecked(true);
        // Checking the header switch above saves the setting without a button press: the toast
        // appears and group 0 in server state gains isCheck 1.
        assertTrue(waitFor(() -> "已保存".equals(toast())));
        assertTrue(server.StandInServer.state().getAsJsonArray("groups").get(0).toString().contains("\"isCheck\":1"));
    }

    @Test
    public void aMemberWhoDidNotCreateTheGroupRemovesNoOne() throws Exception {
        GroupMemberActivity members = openMembers("student01", "study2024");
        ListView list = members.findViewById(R.id.lvMembers);
        assertTrue(waitFor(() -> list.getCount() == 1));
        // For a member who is not the creator, the long-press listener returns false.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
    }
}
