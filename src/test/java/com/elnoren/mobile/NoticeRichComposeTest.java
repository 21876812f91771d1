package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

    @Test
    public void aReplyWrittenInTheEditorIsSentToTheSender() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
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
}
