package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

    @Test
    public void aDraftIsSentToItsReceiversAndTheLastDeleted() throws Exception {
        // 林晓's reply to 张老师, kept by the rich composer
        CreateNoticeEditorActivity rich = NoticeRichComposeTest.replyComposer();
        ((EditText) rich.findViewById(R.id.et_title)).setText("家长会");
        idle(1100);
        NoticeRichComposeTest.find(rich.getWindow().getDecorView(), "返回").performClick();
        NoticeRichComposeTest.answer(rich, "<p>周五开家长会。</p>");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountManager.getInstance().logout();

        // teacher01 writes to his course's class and keeps it
        Activity notices = CourseHomeTest.teacherCourseNotices();
        notices.findViewById(R.id.btnRight).performClick();
        CreateNoticeActivity2 composer = open(nextStarted(notices));
        composer.titleEdit.setText("运动会安排");
        Thread.sleep(700);
        idle(0);
        composer.findViewById(R.id.tv_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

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
}
