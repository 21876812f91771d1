/*
 * Tests the plain notice composer, opened with an args Bundle like the one the chapter screen's
 * menu builds: classes 11 and 12, course c1 语文, and mFrom 1. Before each test 林晓 is signed in with
 * puid 200001. A test fills in the title and content, then checks what the screen shows, what
 * reaches the server's sentNotices array and what is left in the notice_drafts preferences.
 * Results of the child screens (person picker, album, file chooser) are fed back through the
 * activity shadow's receiveResult, matched to the intent the composer started.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeDraftListActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import server.StandInServer;

/**
 * Writing a notice to a course's classes, opened as the chapter screen's "more" menu opens it.
 */
public class NoticeComposeTest extends AppTestBase {

    @Before
    public void signIn() {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    private static CreateNoticeActivity2 openCompose() throws Exception {
        // Only the id of each Clazz is set. The receiver line counts the list, giving "2 个班级", and
        // sending joins the ids as "11,12".
        ArrayList<Clazz> classes = new ArrayList<>();
        for (String id : new String[]{"11", "12"}) {
            Clazz clazz = new Clazz();
            clazz.id = id;
            classes.add(clazz);
        }
        Bundle args = new Bundle();
        args.putSerializable("clazzList", classes);
        args.putString("courseid", "c1");
        args.putString("courseName", "语文");
        args.putInt("mFrom", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        // The composer reads its arguments from one nested Bundle under "args", not from top-level
        // extras.
        intent.putExtra("args", args);
        return open(intent);
    }

    private static void write(CreateNoticeActivity2 activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
    }

    /**
     * The server state has no sentNotices entry until a notice is sent, so an empty JsonArray is
     * returned then and size() can be checked as 0.
     */
    private static JsonArray sent() {
        JsonObject state = StandInServer.state();
        return state.has("sentNotices") ? state.getAsJsonArray("sentNotices") : new JsonArray();
    }

    @Test
    public void aNoticeIsSentToTheCoursesClasses() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        // The receiver line takes the form "接收人：<course name> 的 <number of classes> 个班级".
        assertEquals("接收人：语文 的 2 个班级", ((TextView) activity.findViewById(R.id.tv_receiver)).getText().toString());
        write(activity, "期中考试", "下周三上午考试");
        activity.findViewById(R.id.tv_right).performClick();
        // Sending is asynchronous, so the test waits for the screen to finish before it reads the
        // toast and the server state.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject notice = sent().get(0).getAsJsonObject();
        assertEquals("期中考试", notice.get("title").getAsString());
        assertEquals("11,12", notice.get("clazzIds").getAsString());
        assertEquals("200001", notice.get("puid").getAsString());
    }

    @Test
    public void aPersonSentToBeforeIsFoundByNameInTheReceiversBox() throws Exception {
        // Sending a pick of 王芳 from a first composer records her as a person chosen before; the
        // second composer's autocomplete then finds her by the single character 芳.
        CreateNoticeActivity2 first = openCompose();
        com.elnoren.study.contacts.ContactPersonInfo wang = new com.elnoren.study.contacts.ContactPersonInfo();
        wang.setPuid("200002");
        wang.setName("王芳");
        ArrayList<com.elnoren.study.contacts.ContactPersonInfo> picked = new ArrayList<>();
        picked.add(wang);
        first.findViewById(R.id.tv_receiver_person).performClick();
        // The picker's result is delivered for the intent the composer just started for it, with
        // selectedItems holding the picked list.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedItems", picked));

        CreateNoticeActivity2 next = openCompose();
        android.widget.AutoCompleteTextView box = next.findViewById(R.id.et_receiver_input);
        box.requestFocus();
        box.setText("芳");
        // The adapter filters asynchronously, so the test polls for the single match for 芳.
        assertTrue(waitFor(() -> box.getAdapter().getCount() == 1));
        // the dropdown's row tapped: the box's own listener, on the rows its adapter found
        ListView rows = new ListView(next);
        // The listener reads the chosen row through the AdapterView it is given, so a ListView on
        // the box's own adapter lets position 0 resolve to 王芳.
        rows.setAdapter(box.getAdapter());
        box.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        assertEquals("人员：王芳", ((TextView) next.findViewById(R.id.tv_receiver_person)).getText().toString());
        // Choosing the person moves the name into the person line and clears what was typed.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void theReceiversBoxComesUpUnderTheTitleBarWhenItTakesTheFocus() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        android.view.View box = activity.findViewById(R.id.et_receiver_input);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // 86 dp is converted to pixels for the current density. The box starts below that line and
        // sits exactly on it once focused.
        int top = app.common.util.DensityUtils.dp2px(activity, 86);
        assertTrue(at[1] > top);
        box.requestFocus();
        box.getLocationInWindow(at);
        assertEquals(top, at[1]);
    }

    /** The draft kept on leaving opens again from the draft box; sending it deletes it. */
    @Test
    public void leavingWithTextKeepsADraftThatSendingDeletes() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        write(activity, "春游", "");
        // keep waits out the composer's periodic check of the fields, then presses back and
        // confirms 保存, so a draft is stored before the draft box opens.
        NoticeBrowseTest.keep(activity);

        Activity box = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDraftListActivity.class));
        ListView drafts = box.findViewById(R.id.listView);
        // idle(600) lets the draft list load before its first row is clicked.
        idle(600);
        drafts.performItemClick(drafts.getAdapter().getView(0, null, drafts), 0, 0);
        CreateNoticeActivity2 again = open(nextStarted(box));
        assertEquals("春游", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        again.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(again::isFinishing));
        // Sending the reopened draft removes it, leaving the notice_drafts preferences empty.
        assertTrue(activity.getSharedPreferences("notice_drafts", 0).getAll().isEmpty());
    }

    @Test
    public void nothingWrittenIsNeitherSentNorKept() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        // With both fields empty, sending stops at the toast and sends nothing.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        // The 700 ms pause outlasts the composer's 300 ms check, so it has seen the empty fields;
        // back then finishes the screen with no keep dialog.
        Thread.sleep(700);
        idle(0);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertEquals(0, sent().size());
        assertTrue(activity.getSharedPreferences("notice_drafts", 0).getAll().isEmpty());
    }

    @Test
    public void aPickedPictureAndFileGoWithTheNotice() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        write(activity, "秋游", "带上相机");
        // Opens the extra panel; the reminder setting being shown marks it as open.
        activity.findViewById(R.id.iv_panel_switch).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_remind_set).isShown()));
        TopicGridView images = activity.findViewById(R.id.gv_images);
        // The first grid cell starts the album; after the album returns one path, the grid holds
        // two children.
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", "/sdcard/DCIM/lake.jpg"));
        assertEquals(2, images.getChildCount());

        activity.findViewById(R.id.tv_add_file).performClick();
        // The source list is the first child of the popup's content; its row 0 is 本地文件, which
        // starts ACTION_GET_CONTENT.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView sources = (ListView) picker.getChildAt(0);
        assertEquals("本地文件", sources.getItemAtPosition(0));
        // performItemClick with a null view still calls the item listener for position 0.
        sources.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult file = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, file.intent.getAction());
        shadowOf(activity).receiveResult(file.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Download/route.pdf")));
        // Only the last segment of the returned file Uri is shown as the attachment name.
        assertEquals("route.pdf", ((TextView) activity.findViewById(R.id.tv_attachments)).getText().toString());

        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The attachment field is read as raw JSON text, so only the presence of both file names
        // is checked, not its structure.
        String attachment = sent().get(0).getAsJsonObject().get("attachment").toString();
        assertTrue(attachment, attachment.contains("lake.jpg") && attachment.contains("route.pdf"));
    }

    @Test
    public void theLargeInputReplacesTheContent() throws Exception {
        CreateNoticeActivity2 activity = openCompose();
        write(activity, "春游", "周五");
        // Opens the larger input popup, which starts with the current content; its done button
        // closes the popup and writes the new text back into the content field.
        activity.findViewById(R.id.tv_content_popup).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = popup.getContentView().findViewById(R.id.et_notice_popup_input);
        assertEquals("周五", input.getText().toString());
        input.setText("周五上午八点校门口集合");
        popup.getContentView().findViewById(R.id.bt_notice_popup_done).performClick();
        idle(0);
        assertFalse(popup.isShowing());
        assertEquals("周五上午八点校门口集合", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }
}
