package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.editor.html.HtmlEditorBridge;
import app.notice.ui.NoticeDetailActivity;
import app.push.notify.ToolsHost;
import com.elnoren.mobile.messagecenter.MessageProfile;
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

import server.StandInServer;

/** A rich-text notice written in the HTML editor: the reply to a pushed rich-text notice. */
@Config(qualifiers = "w400dp-h800dp")
public class NoticeRichComposeTest extends AppTestBase {

    private static View find(View view, String text) {
        for (View v : view.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The pushed rich-text notice 14 ("春游通知"), opened from its pop-up's button. */
    private static NoticeBodyActivity openPushedNotice() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MessageProfile profile = new MessageProfile();
        profile.setSid("14");
        profile.setCataname("班级通知");
        profile.setDescription("春游通知");
        ToolsHost.showNotice(new ToolsHost(), main, "春游通知", profile);
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        NoticeBodyActivity body = open(nextStarted(main));
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> detail.notice != null && detail.notice.getIsRtf() == 1));
        return body;
    }

    @Test
    public void aReplyWrittenInTheEditorIsSentToTheSender() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
        NoticeBodyActivity body = openPushedNotice();
        NoticeDetailActivity detail = (NoticeDetailActivity) body.getSupportFragmentManager().getFragments().get(0);

        detail.replyLayout.performClick();
        find(detail.replyPopup.getContentView(), "回复").performClick();
        Intent started = nextStarted(body);
        assertEquals(CreateNoticeEditorActivity.class.getName(), started.getComponent().getClassName());
        CreateNoticeEditorActivity composer = open(started);
        View root = composer.getWindow().getDecorView();
        find(root, "张老师");
        EditText title = composer.findViewById(R.id.et_title);
        assertEquals("春游通知", title.getText().toString());
        title.setText("回复：春游通知");
        idle(2000);

        find(root, "发送").performClick();
        // The editor page answers the question for all it holds: title, HTML, attachments.
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge)
                shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getJavascriptInterface("javaJs");
        String asked = shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getLastLoadedUrl();
        Matcher id = Pattern.compile("javaJs\\.onResults?\\('([^']+)'").matcher(asked);
        assertTrue(asked, id.find());
        page.onResults(id.group(1), "", "<p>好的，<b>收到</b>。</p>", "");
        idle(100);

        assertTrue(waitFor(composer::isFinishing));
        JsonArray sent = StandInServer.state().getAsJsonArray("sentNotices");
        JsonObject notice = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("回复：春游通知", notice.get("title").getAsString());
        assertEquals("好的，收到。", notice.get("content").getAsString());
        assertEquals("<p>好的，<b>收到</b>。</p>", notice.get("rtf_content").getAsString());
        assertEquals("300001", notice.get("personIds").getAsString());
    }

    @Test
    public void theSenderEditingHisNoticeAddsTheGroupsPickedAsReceivers() throws Exception {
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
        assertEquals("三年二班", ((TextView) picker.findViewById(R.id.tv_selected)).getText().toString());
        find(pickerRoot, "选择群组").performClick();
        Intent groupsIntent = nextStarted(picker);
        Activity groups = open(groupsIntent);
        ListView list = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        CheckBox last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CheckBox) {
                last = (CheckBox) list.getChildAt(i);
            }
        }
        assertEquals("读书会", last.getText().toString());
        last.performClick();
        groups.findViewById(R.id.btnRight).performClick();
        shadowOf(picker).receiveResult(groupsIntent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals("三年二班、读书会", ((TextView) picker.findViewById(R.id.tv_selected)).getText().toString());
        find(pickerRoot, "确定").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(composer).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        find(root, "读书会");

        find(root, "发送").performClick();
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge)
                shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getJavascriptInterface("javaJs");
        Matcher id = Pattern.compile("javaJs\\.onResults?\\('([^']+)'")
                .matcher(shadowOf(CreateNoticeEditorActivity.getNoticeEditor(composer).editorWebView).getLastLoadedUrl());
        assertTrue(id.find());
        page.onResults(id.group(1), "", "<p>带好水壶。</p>", "");
        idle(100);
        assertTrue(waitFor(composer::isFinishing));
        JsonArray sent = StandInServer.state().getAsJsonArray("sentNotices");
        JsonObject notice = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("c1", notice.get("clazzIds").getAsString());
        assertEquals("g103", notice.get("groupIds").getAsString());
    }
}
