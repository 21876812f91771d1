/*
 * Exercises the rich-text notice composer at a 400x800dp screen: a reply to a pushed notice, two
 * sends racing before the editor page answers, an in-place edit with an added group, reply mode
 * and reminder settings, and saving a draft on leaving. The HTML editor page itself does not run.
 * answer and asked take the question id from the last URL loaded in the editor WebView and reply
 * through the bridge registered there as "javaJs". openPushedNotice shows the push pop-up through
 * ToolsHost and follows its positive button into NoticeBodyActivity; replyComposer signs in a
 * fixed account and goes from there to the composer. Results from each sub-screen are fed back by
 * hand with receiveResult.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.editor.html.HtmlEditorBridge;
import app.notice.ui.NoticeDetailActivity;
import app.notice.ui.NoticeOperFragment;
import app.push.notify.ToolsHost;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** A rich-text notice written in the HTML editor: the reply to a pushed rich-text notice. */
@Config(qualifiers = "w400dp-h800dp")
public class NoticeRichComposeTest extends AppTestBase {

    /**
     * Searches only touchable views and returns the first TextView whose text matches exactly. A
     * label on a view that is not touchable is not found, and the AssertionError names the text,
     * so a bare call also serves as an assertion that the label is shown.
     */
    static View find(View view, String text) {
        for (View v : view.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The pushed rich-text notice 14 ("春游通知"), opened from its pop-up's button. */
    private static NoticeBodyActivity openPushedNotice() throws Exception {
        // A bare Activity hosts the pop-up and launches the notice body screen.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MessageProfile profile = new MessageProfile();
        // sid carries the notice's id, 14.
        profile.setSid("14");
        profile.setCataname("班级通知");
        profile.setDescription("春游通知");
        ToolsHost.showNotice(new ToolsHost(), main, "春游通知", profile);
        // Lets the dialog appear before its positive button is clicked.
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        NoticeBodyActivity body = open(nextStarted(main));
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        // Waits until the notice is loaded and flagged rich text (getIsRtf() == 1), so the callers
        // act on a rich notice.
        assertTrue(waitFor(() -> detail.notice != null && detail.notice.getIsRtf() == 1));
        return body;
    }

    /** Sends what the composer holds, the editor page answering with the HTML given. */
    private static JsonObject send(CreateNoticeEditorActivity composer, String html) throws Exception {
        // Clicking send only makes the composer ask the page; nothing is posted until answer
        // supplies the HTML.
        find(composer.getWindow().getDecorView(), "发送").performClick();
        answer(composer, html);
        assertTrue(waitFor(composer::isFinishing));
        JsonArray sent = StandInServer.state().getAsJsonArray("sentNotices");
        // Takes the last entry, so a test that has already sent still gets its newest notice.
        return sent.get(sent.size() - 1).getAsJsonObject();
    }

    /** The editor page answers the question for all it holds: title, HTML, attachments. */
    static void answer(CreateNoticeEditorActivity composer, String html) throws Exception {
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge)
                shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getJavascriptInterface("javaJs");
        String asked = shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getLastLoadedUrl();
        // Matches onResult or onResults followed by a quoted id; group 1 is the text up to the
        // closing quote, so "javaJs.onResults('q7'" yields q7.
        Matcher id = Pattern.compile("javaJs\\.onResults?\\('([^']+)'").matcher(asked);
        assertTrue(asked, id.find());
        // The first and last strings are passed empty, so no attachment comes in; the title is
        // read from the title field, as the first test shows.
        page.onResults(id.group(1), "", html, "");
        idle(100);
    }

    /** 林晓 replies to the pushed notice: "回复" opens the composer. */
    static CreateNoticeEditorActivity replyComposer() throws Exception {
        // puid 200001 is the same person id the persons picker returns in NoticeReceiversTest.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
        NoticeBodyActivity body = openPushedNotice();
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        // The reply layout opens a pop-up, whose "回复" item starts the composer.
        detail.replyLayout.performClick();
        find(detail.replyPopup.getContentView(), "回复").performClick();
        Intent started = nextStarted(body);
        assertEquals(CreateNoticeEditorActivity.class.getName(), started.getComponent().getClassName());
        return open(started);
    }

    @Test
    public void aReplyWrittenInTheEditorIsSentToTheSender() throws Exception {
        CreateNoticeEditorActivity composer = replyComposer();
        View root = composer.getWindow().getDecorView();
        // The notice's sender must be shown as the reply's receiver.
        find(root, "张老师");
        EditText title = composer.findViewById(R.id.et_title);
        assertEquals("春游通知", title.getText().toString());
        title.setText("回复：春游通知");
        // Lets delayed setup run before the editor's overscroll mode is checked.
        idle(2000);
        assertEquals(View.OVER_SCROLL_NEVER, CreateNoticeEditorActivity.getEditor(composer).getOverScrollMode());

        JsonObject notice = send(composer, "<p>好的，<b>收到</b>。</p>");
        assertEquals("回复：春游通知", notice.get("title").getAsString());
        // The plain content is the HTML with its tags dropped: "<p>好的，<b>收到</b>。</p>" gives
        // "好的，收到。".
        assertEquals("好的，收到。", notice.get("content").getAsString());
        assertEquals("<p>好的，<b>收到</b>。</p>", notice.get("rtf_content").getAsString());
        // The reply goes to the pushed notice's sender.
        assertEquals("300001", notice.get("personIds").getAsString());
    }

    /** The id of the page's last question (the editor page answers it with this id). */
    private static String asked(CreateNoticeEditorActivity composer) {
        Matcher id = Pattern.compile("javaJs\\.onResults?\\('([^']+)'")
                .matcher(shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getLastLoadedUrl());
        assertTrue(id.find());
        return id.group(1);
    }

    /** Two sends before the page answers: the empty first is refused, the formatted second goes out with its document. */
    @Test
    public void eachSendGoesOutWithItsOwnAnswerAndDocument() throws Exception {
        CreateNoticeEditorActivity composer = replyComposer();
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge)
                shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getJavascriptInterface("javaJs");
        ((EditText) composer.findViewById(R.id.et_title)).setText("");
        // Two clicks on send each load a new question, so first and second hold different ids.
        View send = find(composer.getWindow().getDecorView(), "发送");
        send.performClick();
        String first = asked(composer);
        send.performClick();
        String second = asked(composer);
        // The answer to the first question has an empty HTML body, so that send is refused with
        // the toast below.
        page.onResults(first, "", "", "");
        idle(100);
        // The answer is handed on after a background task.
        assertTrue(waitFor(() -> "请输入通知内容".equals(ShadowToast.getTextOfLatestToast())));
        idle(1100); // past the callback's fast-click guard
        ((EditText) composer.findViewById(R.id.et_title)).setText("回复：春游通知");
        String html = "<p><b>好的</b>，<span style=\"color:#ff0000\">准时到</span>。</p>";
        // The last argument is the attachment JSON; the sent notice below takes its name from it.
        page.onResults(second, "", html, "{\"name\":\"座位表.docx\",\"url\":\"https://cloud.example/f/9\"}");
        idle(100);
        assertTrue(waitFor(composer::isFinishing));
        JsonArray sent = StandInServer.state().getAsJsonArray("sentNotices");
        JsonObject notice = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals(html, notice.get("rtf_content").getAsString());
        assertEquals("座位表.docx", notice.getAsJsonArray("attachment").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theSenderEditsHisNoticeInPlaceAddingTheGroupsPickedAsReceivers() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // teacher01 sent the spring-outing notice to class 三年二班.
        StandInServer.state().getAsJsonArray("notices").get(2).getAsJsonObject().addProperty("createrPuid", 200002);
        NoticeBodyActivity body = openPushedNotice();
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        // The page's edit button.
        ((HtmlEditorBridge.JsBridge) shadowOf(detail.contentWebView).getJavascriptInterface("javaJs"))
                .onClickBtn("BUTTON_EDIT", "200002");
        CreateNoticeEditorActivity composer = open(nextStarted(body));
        View root = composer.getWindow().getDecorView();
        find(root, "三年二班");

        find(root, "添加").performClick();
        Intent pickerIntent = nextStarted(composer);
        Activity picker = open(pickerIntent);
        assertEquals("com.elnoren.mobile.notify.ui.SelReceiverActivity", picker.getClass().getName());
        View pickerRoot = picker.getWindow().getDecorView();
        // The picker starts with the notice's current class already selected.
        assertEquals("三年二班", ((TextView) picker.findViewById(R.id.tv_selected)).getText().toString());
        find(pickerRoot, "选择群组").performClick();
        Intent groupsIntent = nextStarted(picker);
        Activity groups = open(groupsIntent);
        ListView list = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        CheckBox last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CheckBox && "读书会".equals(((CheckBox) list.getChildAt(i)).getText().toString())) {
                last = (CheckBox) list.getChildAt(i);
            }
        }
        last.performClick();
        groups.findViewById(R.id.btnRight).performClick();
        // The groups screen returns to the receiver picker, which then returns to the composer.
        shadowOf(picker).receiveResult(groupsIntent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // Picked receivers are joined with "、" after the classes already held.
        assertEquals("三年二班、读书会", ((TextView) picker.findViewById(R.id.tv_selected)).getText().toString());
        find(pickerRoot, "确定").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(composer).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        find(root, "读书会");

        // The edit keeps the notice: its title and text come in, the save changes it in place.
        EditText title = composer.findViewById(R.id.et_title);
        assertEquals("春游通知", title.getText().toString());
        title.setText("春游通知（改）");
        find(root, "发送").performClick();
        answer(composer, "<p>带好水壶。</p>");
        assertTrue(waitFor(composer::isFinishing));
        // The edit changes entry 2 of "notices" instead of adding to sentNotices; it keeps class
        // c1 and adds group g103.
        JsonObject notice = StandInServer.state().getAsJsonArray("notices").get(2).getAsJsonObject();
        assertEquals("春游通知（改）", notice.get("title").getAsString());
        assertEquals("<p>带好水壶。</p>", notice.get("rtf_content").getAsString());
        assertEquals("c1", notice.get("clazzIds").getAsString());
        assertEquals("g103", notice.get("groupIds").getAsString());
        // RESULT_OK tells the opener that the notice changed.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(composer).getResultCode());
    }

    @Test
    public void theBarSetsTheReplyModeAndRemindsTheUnreadThroughTheChannelsAllowed() throws Exception {
        CreateNoticeEditorActivity composer = replyComposer();
        NoticeOperFragment bar = (NoticeOperFragment) CreateNoticeEditorActivity.getNoticeEditor(composer).operFragment;

        bar.replyModeButton.performClick();
        Intent modeIntent = nextStarted(composer);
        Activity modes = open(modeIntent);
        // Picking "不允许回复" comes out as replyMode "2" on the sent notice.
        find(modes.getWindow().getDecorView(), "不允许回复").performClick();
        assertTrue(modes.isFinishing());
        shadowOf(composer).receiveResult(modeIntent, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());

        bar.remindButton.performClick();
        Intent remindIntent = nextStarted(composer);
        Activity remind = open(remindIntent);
        Switch sms = remind.findViewById(R.id.sw_remind_sms);
        // The seed allows reminders by SMS and by the app only.
        assertTrue(waitFor(() -> sms.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, remind.findViewById(R.id.sw_remind_app).getVisibility());
        assertEquals(View.GONE, remind.findViewById(R.id.sw_remind_email).getVisibility());
        // Half an hour from now, as it counts down.
        String countdown = ((TextView) remind.findViewById(R.id.tv_remind_date)).getText().toString();
        // Either 29 or 30 is accepted because a minute may pass while the test runs.
        assertTrue(countdown, countdown.matches("(29|30) 分钟后"));
        // A time already past is refused and the remind goes 30 minutes from now.
        remind.findViewById(R.id.ll_remind_date).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The DatePicker is the first child of the dialog content's first child, so this lookup
        // depends on that layout.
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) pickerRoot.getChildAt(0)).updateDate(2020, 0, 1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("亲，提醒时间已过，请重新选择", ShadowToast.getTextOfLatestToast());
        // After this click the sent notice has SMS on ("1") and the app channel off ("0").
        sms.performClick();
        find(remind.getWindow().getDecorView(), "确定").performClick();
        assertTrue(remind.isFinishing());
        shadowOf(composer).receiveResult(remindIntent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());

        JsonObject notice = send(composer, "<p>收到。</p>");
        assertEquals("2", notice.get("replyMode").getAsString());
        assertEquals("1", notice.get("send_msg_sms").getAsString());
        assertEquals("0", notice.get("send_msg_app").getAsString());
        // The time left must fall within (29, 30] minutes, which shows the refused date left the
        // half-hour default in place.
        long inHalfAnHour = notice.get("remindTime").getAsLong() - System.currentTimeMillis();
        assertTrue(inHalfAnHour > 29 * 60000L && inHalfAnHour <= 30 * 60000L);
    }

    @Test
    public void leavingWithATextWrittenKeepsItAsADraft() throws Exception {
        CreateNoticeEditorActivity composer = replyComposer();
        ((EditText) composer.findViewById(R.id.et_title)).setText("回复：春游通知");
        // Waits 1100 ms, as after the refused send in the two-send test, before the next click.
        idle(1100);
        find(composer.getWindow().getDecorView(), "返回").performClick();
        // Going back also asks the page for its content; once it answers, the composer asks
        // whether to save.
        answer(composer, "<p>路上注意安全。</p>");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存", ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertTrue(composer.isFinishing());
        // The draft is looked up by the composer's draft id and holds both the title and the HTML.
        NoticeInfo draft = CreateNoticeEditorActivity.getDraftStore(composer).get(CreateNoticeEditorActivity.getDraftId(composer));
        assertEquals("回复：春游通知", draft.getTitle());
        assertEquals("<p>路上注意安全。</p>", draft.getRtf_content());
    }
}
