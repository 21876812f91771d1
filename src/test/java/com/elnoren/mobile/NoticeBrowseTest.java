package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.notice.select.draft.DraftStore;
import app.notice.ui.NoticeBrowseActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/**
 * The notices to be sent, from the course's notice list: the drafts the composers kept open again
 * with their receivers, one is sent to its receivers, the last deleted.
 */
public class NoticeBrowseTest extends AppTestBase {

    /** Leaves the composer, once it has seen what was written (it looks every 300 ms), and keeps it (保存). */
    static void keep(CreateNoticeActivity2 composer) {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(0);
        composer.findViewById(R.id.tv_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(composer.isFinishing());
    }

    /** From a course's notice list: a new notice 运动会安排, to the course's class, kept (保存). */
    static void keepClassNotice(Activity notices) throws Exception {
        notices.findViewById(R.id.btnRight).performClick();
        CreateNoticeActivity2 composer = open(nextStarted(notices));
        composer.titleEdit.setText("运动会安排");
        keep(composer);
    }

    /** Leaves the rich composer with the title given, the editor page answering with the HTML, and keeps it (保存). */
    static void keep(CreateNoticeEditorActivity rich, String title, String html) throws Exception {
        ((EditText) rich.findViewById(R.id.et_title)).setText(title);
        idle(1100);
        NoticeRichComposeTest.find(rich.getWindow().getDecorView(), "返回").performClick();
        NoticeRichComposeTest.answer(rich, html);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Each 保存 keeps a draft of its own: a second composer opens empty, a draft opened from the draft
     * box is kept again under its own key, and both are sent from 待发通知 to their own receivers.
     */
    @Test
    public void eachKeptNoticeIsADraftOfItsOwn() throws Exception {
        Activity notices = CourseHomeTest.teacherCourseNotices();
        keepClassNotice(notices);

        notices.findViewById(R.id.btnRight).performClick();
        CreateNoticeActivity2 second = open(nextStarted(notices));
        assertEquals("", second.titleEdit.getText().toString());
        second.titleEdit.setText("读书会活动");
        second.findViewById(R.id.tv_receiver_group).performClick();
        Intent groupsIntent = nextStarted(second);
        Activity groups = open(groupsIntent);
        ListView groupList = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> groupList.getCount() - groupList.getHeaderViewsCount() - groupList.getFooterViewsCount() == 4));
        groupList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groupList.layout(0, 0, 1080, 1920);
        NoticeRichComposeTest.find(groupList, "读书会").performClick();
        groups.findViewById(R.id.btnRight).performClick();
        shadowOf(second).receiveResult(groupsIntent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        second.findViewById(R.id.tv_receiver_person).performClick();
        Intent personsIntent = nextStarted(second);
        Activity persons = open(personsIntent);
        ViewGroup rows = persons.findViewById(R.id.ll_rows);
        assertTrue(waitFor(() -> rows.getChildCount() == 6));
        NoticeRichComposeTest.find(rows, "林晓").performClick();
        persons.findViewById(R.id.btnRight).performClick();
        shadowOf(second).receiveResult(personsIntent, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        keep(second);

        // the draft box lists both; the first, opened from it and changed, is kept again in its place
        ((TextView) notices.findViewById(R.id.tvTitle)).performClick();
        NoticeRichComposeTest.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "草稿箱").performClick();
        Activity box = open(nextStarted(notices));
        ListView drafts = box.findViewById(R.id.listView);
        idle(600);
        assertEquals(2, drafts.getAdapter().getCount());
        drafts.performItemClick(drafts.getAdapter().getView(1, null, drafts), 1, 0);
        CreateNoticeActivity2 reopened = open(nextStarted(box));
        assertEquals("运动会安排", reopened.titleEdit.getText().toString());
        reopened.titleEdit.setText("运动会改期");
        keep(reopened);
        DraftStore store = new DraftStore(RuntimeEnvironment.getApplication());
        assertEquals(2, store.getDrafts(0).size());

        // 待发通知 sends each to its own receivers
        notices.findViewById(R.id.tvToBeSend).performClick();
        NoticeBrowseActivity browse = open(nextStarted(notices));
        ListView list = browse.findViewById(R.id.listView);
        for (int left = 1; left >= 0; left--) {
            int count = left + 1;
            assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
            list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
            ((ViewGroup) browse.menuPopup.getContentView()).getChildAt(0).performClick();
        }
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
        assertTrue(store.getDrafts(0).isEmpty());
        StringBuilder sent = new StringBuilder();
        for (com.google.gson.JsonElement e : StandInServer.state().getAsJsonArray("sentNotices")) {
            com.google.gson.JsonObject notice = e.getAsJsonObject();
            sent.append(notice.get("title").getAsString()).append(' ').append(notice.get("clazzIds").getAsString()).append(' ')
                    .append(notice.get("groupIds").getAsString()).append(' ').append(notice.get("personIds").getAsString()).append(';');
        }
        assertEquals("运动会改期 9001  ;读书会活动 9001 g103 200001;", sent.toString());
    }

    /** Each reply the rich composer keeps is a draft of its own: the draft box lists both. */
    @Test
    public void eachKeptRichNoticeIsADraftOfItsOwn() throws Exception {
        keep(NoticeRichComposeTest.replyComposer(), "家长会", "<p>周五开家长会。</p>");
        keep(NoticeRichComposeTest.replyComposer(), "春游改期", "<p>春游改到下周。</p>");
        AccountManager.getInstance().logout();

        Activity notices = CourseHomeTest.teacherCourseNotices();
        ((TextView) notices.findViewById(R.id.tvTitle)).performClick();
        NoticeRichComposeTest.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "草稿箱").performClick();
        ListView drafts = open(nextStarted(notices)).findViewById(R.id.listView);
        idle(600);
        assertEquals(2, drafts.getAdapter().getCount());
    }

    @Test
    public void aDraftIsSentToItsReceiversAndTheLastDeleted() throws Exception {
        // 林晓's reply to 张老师, kept by the rich composer
        keep(NoticeRichComposeTest.replyComposer(), "家长会", "<p>周五开家长会。</p>");
        AccountManager.getInstance().logout();

        // teacher01 writes to his course's class and keeps it
        Activity notices = CourseHomeTest.teacherCourseNotices();
        keepClassNotice(notices);

        // the list's "待发通知" row opens them; a tap opens a draft in its composer, with its receivers
        notices.findViewById(R.id.tvToBeSend).performClick();
        NoticeBrowseActivity browse = open(nextStarted(notices));
        ListView list = browse.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CreateNoticeActivity2 plain = open(nextStarted(browse));
        assertEquals("运动会安排", plain.titleEdit.getText().toString());
        assertEquals("接收人：物理一班", ((TextView) plain.findViewById(R.id.tv_receiver)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        CreateNoticeEditorActivity reopened = open(nextStarted(browse));
        assertEquals("家长会", CreateNoticeEditorActivity.getNoticeTitle(reopened));
        NoticeRichComposeTest.find(reopened.getWindow().getDecorView(), "张老师");

        // the one to the class is sent from its long-press menu
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((ViewGroup) browse.menuPopup.getContentView()).getChildAt(0).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        com.google.gson.JsonObject sent = StandInServer.state().getAsJsonArray("sentNotices").get(0).getAsJsonObject();
        assertEquals("运动会安排", sent.get("title").getAsString());
        assertEquals("9001", sent.get("clazzIds").getAsString());
        DraftStore store = new DraftStore(RuntimeEnvironment.getApplication());
        assertEquals(1, store.getDrafts(0).size());
        // deleting the last closes the screen
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((ViewGroup) browse.menuPopup.getContentView()).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(store.getDrafts(0).isEmpty());
        assertTrue(browse.isFinishing());
    }

    /** Backing out of a draft's delete with the back key frees the screen and keeps the draft. */
    @Test
    public void backingOutOfADeleteKeepsTheDraftAndFreesTheScreen() throws Exception {
        Activity notices = CourseHomeTest.teacherCourseNotices();
        keepClassNotice(notices);
        notices.findViewById(R.id.tvToBeSend).performClick();
        NoticeBrowseActivity browse = open(nextStarted(notices));
        ListView list = browse.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((ViewGroup) browse.menuPopup.getContentView()).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle(0);
        assertFalse(NoticeBrowseActivity.getLoadingDialog(browse).isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new DraftStore(RuntimeEnvironment.getApplication()).getDrafts(0).size());
    }
}
