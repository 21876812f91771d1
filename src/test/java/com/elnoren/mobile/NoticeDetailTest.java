/*
 * Tests the notice body and approval screens in a 400×800 dp configuration, against notices seeded
 * in the StandInServer state. The screens are reached the way the app reaches them: the push
 * pop-up's positive button for notice 12, and NoticeOpener for approvals 13 and 15. On screen,
 * text is read by walking the view tree with texts and tapped with tapText. Each test signs in as
 * 200001, who gets no 撤回 or 编辑, or as 300001, who does. It then waits with waitFor for the
 * asynchronous loads and checks both the screen and the server state changed by praise, reply,
 * recall, approval, collecting and friend requests.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import app.notice.ui.NoticeDetailActivity;
import app.notify.helper.NoticeOpener;
import app.push.notify.ToolsHost;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ApprovalBodyActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** Reading a notice: its body screen, opened from the push pop-up's button (a phone-sized screen). */
@Config(qualifiers = "w400dp-h800dp")
public class NoticeDetailTest extends AppTestBase {

    /**
     * Only puid varies between sign-ins; uid, fid and the name 林晓 stay fixed.
     */
    private void signIn(String puid) {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"" + puid + "\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
    }

    /** The body screen the push pop-up's button opens for notice 12. */
    static NoticeBodyActivity openPushed() throws Exception {
        // A bare activity hosts the pop-up, so the body screen it starts can be read from that
        // activity's shadow.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MessageProfile profile = new MessageProfile();
        profile.setSid("12");
        profile.setCataname("班级通知");
        profile.setDescription("期中考试安排");
        // The profile's sid 12 is the id of the notice the body screen loads; idle(100) lets the
        // dialog show before its positive button is pressed.
        ToolsHost.showNotice(new ToolsHost(), main, "期中考试安排", profile);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ui_dialog_positive).performClick();
        return open(nextStarted(main));
    }

    /**
     * Collects the text of shown TextViews depth-first, in child order, and skips hidden ones, so
     * assertions see only what is on screen. Tests compare indexOf positions in this list to check
     * which reply comes first.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The row of the notice's replies that shows the text. */
    private static View replyRow(NoticeBodyActivity body, String text) {
        // The body's first fragment is the detail fragment that owns the reply list. Only rows
        // that currently exist as list children are searched.
        ListView list = ((NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0)).topicListView;
        View row = null;
        // If several rows contain the text, the last one is kept; if none does, null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                row = list.getChildAt(i);
            }
        }
        return row;
    }

    static void tapText(View view, String text) {
        // Only touchable views are searched, so a label that can't be clicked is not found. The
        // first exact match is clicked, and an AssertionError names the missing text otherwise.
        for (View v : view.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static JsonObject seededNotice() {
        // Notice 12 is the first entry of the server's notices array; tests change it there before
        // opening or read it afterwards.
        return StandInServer.state().getAsJsonArray("notices").get(0).getAsJsonObject();
    }

    /** The replies' authors show their flowers, which load after the replies. */
    @Test
    public void pushedNoticeShowsItsBodyAndRepliesWithTheirAuthorsFlowersAndIsMarkedRead() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        // A reply line reads "name（n 朵花）：text", and the flower count arrives after the replies, so
        // waiting for 王芳's full line waits for both loads as well as the body.
        assertTrue(waitFor(() -> texts(root).contains("下周三上午九点在第一教学楼考试，请带好学生证。")
                && texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("期中考试安排"));
        assertTrue(shown.contains("通知详情"));
        assertTrue(shown.contains("发送给：三年二班"));
        // newest reply first
        assertTrue(shown.toString(), shown.indexOf("李强（0 朵花）：考试范围是哪几章？") < shown.indexOf("王芳（12 朵花）：收到，谢谢老师"));
        // Marking the notice read happens in the background, so the readBy array of the seeded
        // notice is polled until it holds 200001.
        assertTrue(waitFor(() -> seededNotice().getAsJsonArray("readBy").toString().contains("200001")));
    }

    /** The replies' order switch puts the oldest first and its label says so. */
    @Test
    public void theOrderSwitchShowsTheOldestRepliesFirstAndSaysSo() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("李强（0 朵花）：考试范围是哪几章？")));
        // Tapping the "最新评论" switch reverses the order, and its label then reads "最早评论".
        tapText(root, "最新评论");
        assertTrue(waitFor(() -> texts(root).indexOf("王芳（12 朵花）：收到，谢谢老师") < texts(root).indexOf("李强（0 朵花）：考试范围是哪几章？")));
        assertTrue(texts(root).contains("最早评论"));
    }

    @Test
    public void praiseIsSentOnceItsCountOpensWhoPraisedAndTheSenderOpensTheReaders() throws Exception {
        signIn("300001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        // As 300001 the read count 已读 2/4 is shown, which also shows that the body has loaded.
        assertTrue(waitFor(() -> texts(root).contains("已读 2/4")));
        TextView praiseCount = body.findViewById(R.id.tv_praise_count);
        assertEquals("1", praiseCount.getText().toString());
        body.findViewById(R.id.btnPraise).performClick();
        // Of the two quick taps only one praise is sent: the count goes from 1 to 2, and praisedBy
        // holds 300001 once, after the seeded 201.
        body.findViewById(R.id.btnPraise).performClick();
        assertTrue(waitFor(() -> "2".equals(praiseCount.getText().toString())));
        assertEquals("[\"201\",\"300001\"]", seededNotice().getAsJsonArray("praisedBy").toString());
        praiseCount.performClick();
        NoticePraiseUserActivity praisers = open(nextStarted(body));
        ListView praised = praisers.findViewById(R.id.lvPraiseUsers);
        assertTrue(waitFor(() -> praised.getAdapter().getCount() > 0));
        // The praisers screen receives the notice id as an int extra, here 12.
        assertEquals(12, praisers.getIntent().getIntExtra("noticeId", 0));

        tapText(body.getWindow().getDecorView(), "已读 2/4");
        Intent readers = nextStarted(body);
        assertEquals(NoticeReadersActivity.class.getName(), readers.getComponent().getClassName());
    }

    /** A notice its sender deleted before the reader opens it from the push: the reader is told so. */
    @Test
    public void aNoticeDeletedBeforeItOpensSaysSo() throws Exception {
        signIn("200001");
        // Removing the seeded notice before opening makes the body load fail, which shows the
        // deleted-notice toast.
        StandInServer.state().getAsJsonArray("notices").remove(seededNotice());
        openPushed();
        assertTrue(waitFor(() -> "通知不存在或已被删除".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A reader has no 撤回 or 编辑; the sender's 撤回 under his plain notice asks to confirm, then recalls it and says so. */
    @Test
    public void theSenderRecallsHisPlainNoticeAfterConfirming() throws Exception {
        signIn("200001");
        View reader = openPushed().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(reader).contains("下周三上午九点在第一教学楼考试，请带好学生证。")));
        // Checked as 200001 before signing in as 300001: the reader sees neither action.
        assertFalse(texts(reader).contains("撤回"));
        assertFalse(texts(reader).contains("编辑"));

        signIn("300001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("撤回")));
        tapText(root, "撤回");
        idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("撤回后接收人将看不到这条通知，确定撤回吗？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        // Confirming recalls the notice: the screen finishes, the toast says 撤回成功, and the seeded
        // notice's status becomes 1.
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(body::isFinishing));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, seededNotice().get("status").getAsInt());
    }

    /** The approval with this id (source type 4001), opened as the notice lists open it. */
    private static ApprovalBodyActivity openApproval(int id) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeInfo approval = new NoticeInfo();
        approval.setId(id);
        approval.setSourceType(4001);
        // The NoticeInfo carries only the id and source type 4001; NoticeOpener picks the approval
        // screen from them and starts it from the bare host activity.
        NoticeOpener.openNotice(approval, list, 65299);
        return open(nextStarted(list));
    }

    @Test
    public void approvalOpensWithItsFlowAndReadTabs() throws Exception {
        signIn("200001");
        ApprovalBodyActivity body = openApproval(13);
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("张老师：同意")));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("审批"));
        assertTrue(shown.contains("申请周五下午借用301教室开班会。"));
        assertTrue(shown.contains("林晓：提交申请"));
        // opened unread, it is marked read: 张老师 and now 林晓 have read it
        assertTrue(waitFor(() -> texts(root).contains("已读 2 人")));
        body.findViewById(R.id.tv_unread).performClick();
        assertTrue(texts(root).contains("未读 1 人"));
        body.findViewById(R.id.tv_count).performClick();
        // Tapping the count opens NoticeReadersActivity.
        assertEquals(NoticeReadersActivity.class.getName(), nextStarted(body).getComponent().getClassName());
    }

    /** The sender's 编辑 under his plain notice's body opens the composer on it. */
    @Test
    public void theSenderEditsHisPlainNoticeInPlace() throws Exception {
        signIn("300001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("编辑")));
        tapText(root, "编辑");
        CreateNoticeActivity2 composer = open(nextStarted(body));
        EditText title = composer.findViewById(R.id.et_title);
        assertEquals("期中考试安排", title.getText().toString());
        title.setText("期中考试安排（更新）");
        composer.findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(composer::isFinishing));
        // The edit finishes with RESULT_OK and replaces the seeded notice's title instead of
        // sending a new notice.
        assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
        assertEquals("期中考试安排（更新）", seededNotice().get("title").getAsString());
    }

    /** A notice sent to people only: its edit names no class and no course. */
    @Test
    public void theSendersEditOfANoticeToPeopleOnlyNamesNoClass() throws Exception {
        signIn("300001");
        // A receiverArray with one person of type 1 is added before opening, so the composer gets
        // no class: the receiver line shows only its label, and the person line names 王芳.
        seededNotice().add("receiverArray", new Gson().fromJson("[{\"name\":\"王芳\",\"type\":1,\"puid\":\"201\"}]", com.google.gson.JsonArray.class));
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("编辑")));
        tapText(root, "编辑");
        CreateNoticeActivity2 composer = open(nextStarted(body));
        assertEquals("接收人：", ((TextView) composer.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("人员：王芳", ((TextView) composer.findViewById(R.id.tv_receiver_person)).getText().toString());
    }

    /** The sender of an approval taps its read count: who has read it opens. */
    @Test
    public void theApprovalsSenderOpensItsReaders() throws Exception {
        signIn("200001");
        ApprovalBodyActivity body = openApproval(15);
        View root = body.getWindow().getDecorView();
        // As 200001, approval 15 shows 已读 0/1. Tapping it passes the NoticeInfo with id 15 as the
        // "notice" extra of the readers screen.
        assertTrue(waitFor(() -> texts(root).contains("已读 0/1")));
        tapText(root, "已读 0/1");
        Intent readers = nextStarted(body);
        assertEquals(NoticeReadersActivity.class.getName(), readers.getComponent().getClassName());
        assertEquals(15, ((NoticeInfo) readers.getParcelableExtra("notice")).getId());
    }

    @Test
    public void theApproverApprovesWithARemark() throws Exception {
        signIn("300001");
        ApprovalBodyActivity body = openApproval(15);
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("林晓：提交申请")));
        EditText remark = null;
        // The remark box is taken as the last EditText among the touchable views.
        for (View v : root.getTouchables()) {
            if (v instanceof EditText) {
                remark = (EditText) v;
            }
        }
        remark.performClick();
        remark.setText("注意安全");
        tapText(root, "同意");
        assertTrue(waitFor(() -> texts(root).contains("张老师：同意：注意安全")));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(root).contains("驳回"));
        // Approval 15 is the fourth entry of notices; approving sets its approveStatus to 1, and
        // the 驳回 action is no longer shown.
        assertEquals(1, StandInServer.state().getAsJsonArray("notices").get(3).getAsJsonObject().get("approveStatus").getAsInt());
    }

    @Test
    public void aReplyIsCopiedOrDeletedByTheSenderFromItsActions() throws Exception {
        signIn("300001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        View row = replyRow(body, "王芳（12 朵花）：收到，谢谢老师");
        // Tapping a row opens its action popup. Actions are looked up in the latest popup, so the
        // row is tapped again before 删除 to get a fresh one.
        row.performClick();
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(actions.getContentView(), "复制");
        ClipboardManager clipboard = (ClipboardManager) body.getSystemService(Context.CLIPBOARD_SERVICE);
        // 复制 puts only the reply's content on the clipboard, without the author and flower prefix.
        assertEquals("收到，谢谢老师", clipboard.getText().toString());
        row.performClick();
        actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(actions.getContentView(), "删除");
        // 删除 closes the action popup before its confirm dialog appears.
        assertTrue(!actions.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除这条评论吗？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> !texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        assertTrue(texts(root).contains("李强（0 朵花）：考试范围是哪几章？"));
        // The notice starts with two replies, so one is left after the delete.
        assertEquals(1, seededNotice().getAsJsonArray("replies").size());
    }

    /** A reply's avatar asks to add its author as a friend. */
    @Test
    public void aRepliesAvatarSendsItsAuthorAFriendRequest() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        // The avatar in 王芳's row opens the friend request screen; the request goes from 200001 to
        // 201.
        replyRow(body, "王芳（12 朵花）：收到，谢谢老师").findViewById(R.id.ivPhoto).performClick();
        com.elnoren.study.contacts.ui.ValidateFriendActivity validate = open(nextStarted(body));
        assertEquals("添加好友", ((TextView) validate.findViewById(R.id.tvValidateTitle)).getText().toString());
        validate.findViewById(R.id.btnValidate).performClick();
        assertTrue(waitFor(validate::isFinishing));
        JsonObject request = StandInServer.state().getAsJsonArray("friendRequests").get(0).getAsJsonObject();
        assertEquals("200001", request.get("from").getAsString());
        assertEquals("201", request.get("to").getAsString());
    }

    @Test
    public void aCollectedNoticeIsUncollectedAfterConfirming() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        TextView collect = body.findViewById(R.id.btnRight2);
        // The label and visibility of the collect button are set after the notice loads, so both
        // are polled.
        assertTrue(waitFor(() -> "收藏".equals(collect.getText().toString()) && collect.isShown()));
        collect.performClick();
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        // Uncollecting asks to confirm first. The toast and label are checked right after the
        // confirm, without polling.
        collect.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("真的要取消收藏吗?", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", collect.getText().toString());
    }

    /** The reply editor the notice opens: its EditText (the first view of its layout). */
    private static EditText replyInput(NoticeReplyEditorActivity editor) {
        // Goes by layout position, the content root's first child and then its first child; a
        // change to the editor layout's order breaks this cast.
        return (EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Writes the reply in the editor the notice started, sends it and hands the editor's result back. */
    private static NoticeReplyEditorActivity sendReply(NoticeBodyActivity body, Intent started, String text) throws Exception {
        NoticeReplyEditorActivity editor = open(started);
        replyInput(editor).setText(text);
        tapText(editor.getWindow().getDecorView(), "发送");
        assertTrue(waitFor(editor::isFinishing));
        // The editor's result is delivered for the very intent the body started, which is how the
        // body adds the new reply to its list.
        shadowOf(body).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    /** 林晓 replies from the notice's reply box: the reply reaches the server, shows in the list and again on reopening. */
    @Test
    public void aReplyIsSentShownAndKeptWithTheNotice() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        // Tapping the reply box starts the editor for a result rather than editing in the body
        // screen.
        detail.replyEditText.performClick();
        Intent started = shadowOf(body).getNextStartedActivityForResult().intent;
        NoticeReplyEditorActivity editor = sendReply(body, started, "好的，准时到");
        assertTrue(waitFor(() -> texts(root).contains("林晓（7 朵花）：好的，准时到")));
        // Index 2 because the notice starts with two replies and the new one is appended after
        // them.
        JsonObject kept = seededNotice().getAsJsonArray("replies").get(2).getAsJsonObject();
        assertEquals("好的，准时到", kept.get("content").getAsString());
        assertEquals("200001", kept.get("createrPuid").getAsString());
        TopicReply returned = shadowOf(editor).getResultIntent().getParcelableExtra("reply");
        // The reply handed back in the result carries the id the server assigned.
        assertEquals(kept.get("id").getAsInt(), returned.getId());

        // Opening the notice again loads it from the server, so the reply showing there proves it
        // was stored.
        View reopened = openPushed().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(reopened).contains("林晓（7 朵花）：好的，准时到")));
    }

    /** A reply to a reply, from its actions' 回复: kept and shown under the reply it answers. */
    @Test
    public void aReplyToAReplyIsKeptUnderIt() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        replyRow(body, "王芳（12 朵花）：收到，谢谢老师").performClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回复");
        Intent started = shadowOf(body).getNextStartedActivityForResult().intent;
        NoticeReplyEditorActivity editor = sendReply(body, started, "我也收到了");
        // A reply to a reply shows as "name：text" without a flower count and is kept in the
        // parent's second_data, so the top-level reply count stays at 2.
        assertTrue(waitFor(() -> texts(root).contains("林晓：我也收到了")));
        JsonObject parent = seededNotice().getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("我也收到了", parent.getAsJsonArray("second_data").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(2, seededNotice().getAsJsonArray("replies").size());
    }

    /** 林晓 opens the notice and, its replies shown, taps the picture button: the intent of the reply editor it starts. */
    private Intent pictureReplyStarted() throws Exception {
        signIn("200001");
        NoticeBodyActivity body = openPushed();
        View root = body.getWindow().getDecorView();
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> texts(root).contains("王芳（12 朵花）：收到，谢谢老师")));
        // The picture button starts the reply editor for a result; that editor then starts the
        // album, which pickPicture answers.
        detail.selectImageButton.performClick();
        return shadowOf(body).getNextStartedActivityForResult().intent;
    }

    /** Picks a picture in the album the reply editor opened. */
    private static void pickPicture(NoticeReplyEditorActivity editor, String name) throws Exception {
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.io.File picture = new java.io.File(editor.getCacheDir(), name);
        // Three bytes are written so the returned path names a file that exists.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("cutImagePath", picture.getPath()));
    }

    /** From the picture button: the picture picked goes with the reply, sent from the leave dialog. */
    @Test
    public void leavingTheReplyEditorOffersToSendTheReplyWithItsPicture() throws Exception {
        NoticeReplyEditorActivity editor = open(pictureReplyStarted());
        pickPicture(editor, "reply.jpg");
        replyInput(editor).setText("附上座位表");
        // Leaving with unsent text asks first; the positive button sends the text together with
        // the picked picture.
        editor.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("回复还未发送，现在发送吗？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(editor::isFinishing));
        JsonObject kept = seededNotice().getAsJsonArray("replies").get(2).getAsJsonObject();
        assertEquals("附上座位表", kept.get("content").getAsString());
        assertEquals(1, kept.getAsJsonArray("img_data").size());
        TopicReply reply = shadowOf(editor).getResultIntent().getParcelableExtra("reply");
        assertEquals(1, reply.getImg_data().size());
    }

    /** The reply editor, turned after its picture is picked, keeps the picture and opens no second picker. */
    @Test
    public void aReplyKeepsItsPictureWhenTheScreenTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<NoticeReplyEditorActivity> editing = Robolectric
                .buildActivity(NoticeReplyEditorActivity.class, pictureReplyStarted()).setup();
        pickPicture(editing.get(), "turned.jpg");
        // recreate destroys and rebuilds the editor as a rotation does. The new instance must not
        // start the album again and must still hold the picture, as the single img_data entry
        // shows.
        editing.recreate();
        NoticeReplyEditorActivity editor = editing.get();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        // Passes if nothing was started after the rebuild or if what started is not the album.
        assertTrue(next == null || !next.intent.getComponent().getClassName().endsWith("AlbumActivity"));
        replyInput(editor).setText("转屏后的图");
        tapText(editor.getWindow().getDecorView(), "发送");
        assertTrue(waitFor(editor::isFinishing));
        JsonObject kept = seededNotice().getAsJsonArray("replies").get(2).getAsJsonObject();
        assertEquals("转屏后的图", kept.get("content").getAsString());
        assertEquals(1, kept.getAsJsonArray("img_data").size());
    }

    /** While the screen casts, the notice's page shows the cast remote, whose handle opens its ▲/▼. */
    @Test
    public void theCastRemoteShowsWhileTheScreenCasts() throws Exception {
        signIn("200001");
        screencast.ScreenCastManager cast = screencast.ScreenCastManager.getInstance();
        // The status update puts the shared manager into its active state; the test waits for
        // STATE_ACTIVE before opening the notice.
        cast.updateStatus(RuntimeEnvironment.getApplication(), "", false, 0, null);
        assertTrue(waitFor(() -> cast.getCastState() == screencast.ScreenCastManager.STATE_ACTIVE));
        NoticeBodyActivity body = openPushed();
        assertTrue(waitFor(() -> body.findViewById(R.id.screen_control).isShown()));
        long t = android.os.SystemClock.uptimeMillis();
        // A down and then an up event at (5,5), both with the same time, make a tap on the handle,
        // which shows the ▲ control.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            body.findViewById(R.id.screencast_handle).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 5, 5, 0));
        }
        assertTrue(body.findViewById(R.id.screencast_up).isShown());
        // Clears the singleton so later tests get a new manager instead of one left active.
        screencast.ScreenCastManager.instance = null;
    }
}
