/*
 * Opens NoticeReadersActivity for a notice 12 built in code, with 4 recipients of whom 2 have
 * read, and checks its read and unread tabs; the tabs are fragments told apart by their "read"
 * argument. list finds a tab's ListView, and names collects the names of its FriendItemView rows
 * while skipping any other row. Other tests follow where the tabs lead: from the notice body,
 * opened through NoticeDetailTest's helpers, to NoticeUnreadActivity and its remind-channel
 * screen, to SearchUnreadReaderActivity and to ValidateFriendActivity, checking the results in the
 * shared server state. A sourceType of 10000 leaves only the read tab.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import app.notice.ui.SearchUnreadReaderActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.FriendItemView;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Who has read a notice and who has not, opened as the notice screen opens it. */
public class NoticeReadersTest extends AppTestBase {

    @Before
    public void signIn() {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    private static NoticeReadersActivity openReaders(int sourceType) throws Exception {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(12);
        notice.setIdCode("c12");
        // sourceType decides the tabs, with 0 showing both and 10000 only the read one; the counts
        // feed the tab labels.
        notice.setSourceType(sourceType);
        notice.setCount_all(4);
        notice.setCount_read(2);
        notice.setSend_sign(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReadersActivity.class);
        intent.putExtra("notice", notice);
        return open(intent);
    }

    private static ListView list(NoticeReadersActivity activity, boolean read) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getBoolean gives false for an absent key, so a fragment without "read" is taken as
            // the unread tab.
            if (f.getArguments().getBoolean("read") == read) {
                // The tab's view must already exist, so the pager has to have created that
                // fragment.
                return f.getView().findViewById(R.id.lvUser);
            }
        }
        // Neither tab matched, so the test fails here.
        throw new AssertionError("no tab");
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out FriendItemView children count; other rows, such as headers, are
            // skipped.
            if (list.getChildAt(i) instanceof FriendItemView) {
                names.add(((FriendItemView) list.getChildAt(i)).nameView.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void readersAndNonReadersShowOnTheirTabs() throws Exception {
        final NoticeReadersActivity activity = openReaders(0);
        final ListView read = list(activity, true);
        assertTrue(waitFor(() -> names(read).size() == 2));
        assertEquals("[王芳, 李强]", names(read).toString());
        // The flower count on child 1 may fill in after the names, so it has its own wait.
        assertTrue(waitFor(() -> "12".equals(((FriendItemView) read.getChildAt(1)).flowerView.getText().toString())));
        assertEquals(View.VISIBLE, ((FriendItemView) read.getChildAt(1)).timeView.getVisibility());
        RadioButton readTab = activity.findViewById(R.id.rbRead);
        RadioButton unreadTab = activity.findViewById(R.id.rbUnread);
        // The read label carries count_read, which is 2.
        assertEquals("已读(2)", readTab.getText().toString());

        unreadTab.performClick();
        final ListView unread = list(activity, false);
        assertTrue(waitFor(() -> names(unread).size() == 1));
        assertEquals("[张敏]", names(unread).toString());
        // The label reads 2 although the list shows one name; with count_all 4 and count_read 2
        // set above, 4 − 2 = 2.
        assertEquals("未读(2)", unreadTab.getText().toString());
        assertTrue(unreadTab.isChecked());
        // Unread rows hide the reading time that read rows show.
        assertEquals(View.GONE, ((FriendItemView) unread.getChildAt(1)).timeView.getVisibility());
    }

    /** The sender opens the readers from his notice: a non-reader's 添加好友 sends him a friend request. */
    @Test
    public void aNonReadersRowAsksToAddHimAsAFriend() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        NoticeBodyActivity body = NoticeDetailTest.openPushed();
        View root = body.getWindow().getDecorView();
        // The body shows the read count as read/all, 2/4, and tapping that text starts the readers
        // screen.
        assertTrue(waitFor(() -> NoticeDetailTest.texts(root).contains("已读 2/4")));
        NoticeDetailTest.tapText(root, "已读 2/4");
        NoticeReadersActivity readers = open(nextStarted(body));
        ((RadioButton) readers.findViewById(R.id.rbUnread)).performClick();
        final ListView unread = list(readers, false);
        assertTrue(waitFor(() -> names(unread).equals(java.util.Collections.singletonList("张敏"))));
        FriendItemView row = null;
        // Keeps the last FriendItemView in the list, which is the only non-reader here.
        for (int i = 0; i < unread.getChildCount(); i++) {
            row = unread.getChildAt(i) instanceof FriendItemView ? (FriendItemView) unread.getChildAt(i) : row;
        }
        assertEquals("添加好友", row.actionView.getText().toString());
        row.actionView.performClick();
        ValidateFriendActivity validate = open(nextStarted(readers));
        validate.findViewById(R.id.btnValidate).performClick();
        assertTrue(waitFor(validate::isFinishing));
        com.google.gson.JsonObject request = server.StandInServer.state().getAsJsonArray("friendRequests").get(0).getAsJsonObject();
        // The request goes from the signed-in account's puid to the non-reader's, with a greeting
        // built from the signed-in name.
        assertEquals("300001", request.get("from").getAsString());
        assertEquals("203", request.get("to").getAsString());
        assertEquals("我是张老师", request.get("content").getAsString());
    }

    /** A recipient who opens the notice leaves the non-readers for the readers. */
    @Test
    public void aRecipientWhoOpensTheNoticeShowsAmongItsReaders() throws Exception {
        // Adds the signed-in account to notice 12's readers so the read tab can list it later;
        // readerTime 0 is given with it.
        server.StandInServer.state().getAsJsonObject("noticeReaders").getAsJsonArray("12").add(new com.google.gson.JsonParser()
                .parse("{\"uid\":\"100001\",\"puid\":\"200001\",\"name\":\"林晓\",\"readerTime\":0}"));
        NoticeDetailTest.openPushed();
        // Opening the body records the signed-in puid, 200001, in the notice's readBy.
        assertTrue(waitFor(() -> server.StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject()
                .getAsJsonArray("readBy").toString().contains("200001")));
        final ListView read = list(openReaders(0), true);
        assertTrue(waitFor(() -> names(read).contains("林晓")));
    }

    @Test
    public void remindButtonShowsWhileSomeoneHasNotReadAndRemindsTheChosen() throws Exception {
        final NoticeReadersActivity activity = openReaders(0);
        // ll_read lives outside the tab, so it is found from the list's root view; it is shown
        // while someone has not yet read.
        final View remind = list(activity, true).getRootView().findViewById(R.id.ll_read);
        assertTrue(waitFor(() -> remind.getVisibility() == View.VISIBLE));
        remind.findViewById(R.id.bt_read).performClick();
        Intent next = nextStarted(activity);
        assertEquals(NoticeUnreadActivity.class.getName(), next.getComponent().getClassName());
        // The unread chooser gets "read" set to false, along with the same notice.
        assertFalse(next.getBooleanExtra("read", true));
        assertEquals(12, ((NoticeInfo) next.getParcelableExtra("notice")).getId());
        NoticeUnreadActivity unread = open(next);
        ListView members = unread.findViewById(R.id.lv_members);
        assertTrue(waitFor(() -> members.getAdapter().getCount() - members.getHeaderViewsCount() - members.getFooterViewsCount() == 2));

        // 张敏 is chosen and reminded by SMS.
        members.performItemClick(null, members.getHeaderViewsCount(), 0);
        unread.findViewById(R.id.bt_member_confirm).performClick();
        // Confirming the choice starts the remind-channel screen, where the SMS switch appears
        // once it has loaded.
        Intent channelsIntent = nextStarted(unread);
        android.app.Activity channels = open(channelsIntent);
        android.widget.Switch sms = channels.findViewById(R.id.sw_remind_sms);
        assertTrue(waitFor(() -> sms.getVisibility() == View.VISIBLE));
        sms.performClick();
        channels.findViewById(R.id.tv_right).performClick();
        // Robolectric does not hand a finished activity's result back by itself, so the channels
        // screen's code and intent are passed to the chooser here, which then sends the reminder.
        org.robolectric.Shadows.shadowOf(unread).receiveResult(channelsIntent, org.robolectric.Shadows.shadowOf(channels).getResultCode(),
                org.robolectric.Shadows.shadowOf(channels).getResultIntent());
        assertTrue(waitFor(unread::isFinishing));
        assertEquals("已提醒1人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray recipients = server.StandInServer.state().getAsJsonObject("noticeReaders").getAsJsonArray("12");
        // Only entry 2, the chosen non-reader, gets "sms" recorded; entry 3 gets no channels.
        assertEquals("[\"sms\"]", recipients.get(2).getAsJsonObject().get("remindChannels").toString());
        assertFalse(recipients.get(3).getAsJsonObject().has("remindChannels"));
    }

    /** 移除 on the unread list takes the chosen off the notice and closes, reminding no one; reopened, the list has them no more. */
    @Test
    public void removedNonReadersLeaveTheUnreadList() throws Exception {
        final NoticeReadersActivity activity = openReaders(0);
        final View remind = list(activity, true).getRootView().findViewById(R.id.ll_read);
        assertTrue(waitFor(() -> remind.getVisibility() == View.VISIBLE));
        remind.findViewById(R.id.bt_read).performClick();
        NoticeUnreadActivity unread = open(nextStarted(activity));
        ListView members = unread.findViewById(R.id.lv_members);
        assertTrue(waitFor(() -> members.getAdapter().getCount() - members.getHeaderViewsCount() - members.getFooterViewsCount() == 2));
        members.performItemClick(null, members.getHeaderViewsCount(), 0);
        unread.findViewById(R.id.bt_member_remove).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(unread::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(unread).getResultCode());
        assertEquals("已移除1人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Removal starts no remind screen.
        assertEquals(null, nextStarted(unread));

        // The readers screen is still open, and its remind button starts a fresh chooser.
        remind.findViewById(R.id.bt_read).performClick();
        ListView again = ((NoticeUnreadActivity) open(nextStarted(activity))).findViewById(R.id.lv_members);
        assertTrue(waitFor(() -> again.getAdapter().getCount() - again.getHeaderViewsCount() - again.getFooterViewsCount() == 1));
        // Only the member that was not removed, 无名, is left.
        assertEquals("无名", ((com.elnoren.study.contacts.ContactPersonInfo) again.getAdapter().getItem(again.getHeaderViewsCount())).getName());
    }

    @Test
    public void sharedNoticeHasOnlyTheReadTab() throws Exception {
        NoticeReadersActivity activity = openReaders(10000);
        assertEquals(View.GONE, activity.findViewById(R.id.rbUnread).getVisibility());
        // The pager adapter holds a single page.
        assertEquals(1, NoticeReadersActivity.getViewPager(activity).getAdapter().getCount());
    }

    /** The read tab, once it lists its two readers: a tap on its first row starts the search screen. */
    private static Intent searchFromTheReadTab() throws Exception {
        final NoticeReadersActivity readers = openReaders(0);
        final ListView read = list(readers, true);
        assertTrue(waitFor(() -> names(read).size() == 2));
        // A tap on the first row of the read list starts the reader search.
        read.getChildAt(0).performClick();
        return nextStarted(readers);
    }

    /** The search screen lists both readers, and a search for 李 lists 李强 only. */
    private static void searchFindsLiQiang(SearchUnreadReaderActivity activity) throws Exception {
        final ListView found = activity.findViewById(R.id.lvUser);
        assertTrue(waitFor(() -> names(found).size() == 2));
        EditText input = activity.findViewById(R.id.etSearch);
        input.setText("李");
        // The search runs on the keyboard's search action.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> "[李强]".equals(names(found).toString())));
    }

    @Test
    public void searchFindsReadersByName() throws Exception {
        Intent search = searchFromTheReadTab();
        assertEquals(SearchUnreadReaderActivity.class.getName(), search.getComponent().getClassName());
        SearchUnreadReaderActivity activity = open(search);
        searchFindsLiQiang(activity);
    }

    /** The search screen turned (recreated) still searches. */
    @Test
    public void searchStillFindsReadersAfterTheScreenTurns() throws Exception {
        // setup, then recreate, gives a fresh instance built from the same intent, and the search
        // is run on that instance.
        SearchUnreadReaderActivity activity = Robolectric.buildActivity(SearchUnreadReaderActivity.class, searchFromTheReadTab())
                .setup().recreate().get();
        searchFindsLiQiang(activity);
    }

    /** A non-reader's friend action opens the friend request: sent, then agreed by the other. */
    @Test
    public void aFriendRequestIsSentAndAgreed() throws Exception {
        final NoticeReadersActivity activity = openReaders(0);
        activity.findViewById(R.id.rbUnread).performClick();
        final ListView unread = list(activity, false);
        assertTrue(waitFor(() -> names(unread).size() == 1));
        app.notice.ui.NoticeUnreadersFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getArguments is checked for null here; the unread tab is the fragment whose "read"
            // is false.
            if (f.getArguments() != null && !f.getArguments().getBoolean("read")) {
                tab = (app.notice.ui.NoticeUnreadersFragment) f;
            }
        }
        // Position 1 of the unread list is taken as the non-reader's item.
        com.elnoren.study.contacts.ContactPersonInfo person = (com.elnoren.study.contacts.ContactPersonInfo) unread.getItemAtPosition(1);
        // The friend action is called on the fragment directly with the contact, not through a row
        // click.
        tab.onContactAction(person, false);
        android.app.Activity ask = open(nextStarted(activity));
        // The request screen prefills a greeting built from the signed-in name.
        assertEquals("我是林晓", ((android.widget.EditText) ask.findViewById(R.id.etValidateMessage)).getText().toString());
        ask.findViewById(R.id.btnValidate).performClick();
        assertTrue(waitFor(ask::isFinishing));
        assertEquals("好友申请已发送", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Switches to the recipient's account, using the contact's puid so that the sent request
        // is addressed to this account.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100009\",\"puid\":\"" + person.getPuid() + "\",\"fid\":\"3001\",\"name\":\"张敏\"}", Account.class));
        // With validate set to false, the screen answers a request from puid 200001, the sender.
        android.app.Activity answer = open(new Intent(RuntimeEnvironment.getApplication(), com.elnoren.study.contacts.ui.ValidateFriendActivity.class)
                .putExtra("puid", "200001").putExtra("validate", false));
        answer.findViewById(R.id.btnValidate).performClick();
        assertTrue(waitFor(answer::isFinishing));
        assertEquals("已添加为好友", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
