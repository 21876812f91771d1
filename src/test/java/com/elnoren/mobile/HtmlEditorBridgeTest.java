package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import app.audio.ui.AudioRecordManager;
import app.core.common.live.LiveManager;
import app.editor.JsResultCallback;
import app.editor.html.AttachmentRefreshTask;
import app.editor.html.HtmlEditorBridge;
import app.editor.html.JsBridge;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.fanzhou.ui.WebClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The editor's script bridges: calls into the page, the page's answers and taps. */
public class HtmlEditorBridgeTest extends AppTestBase {
    private WebView webView;
    private final List<Attachment> opened = new ArrayList<>();

    /** Answers of the page, in order. */
    static class Answers extends JsResultCallback {
        final List<String> values = new ArrayList<>();

        @Override
        public void onResult(String result) {
            values.add(result);
        }
    }

    @Before
    public void openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        LiveManager.setAttachmentHandler(new LiveManager.AttachmentHandler() {
            @Override
            public void openAttachment(Context context, Attachment attachment) {
                opened.add(attachment);
            }

            @Override
            public void playVoiceList(Context context, List<PlayVoiceAttachment> list, int index, int[][] times) {
            }

            @Override
            public void refreshAttachments(AttachmentRefreshTask task) {
            }

            @Override
            public boolean handleJsAction(Context context, String action, int from) {
                return false;
            }
        });
    }

    @After
    public void release() {
        AudioRecordManager.releaseInstance();
    }

    private ShadowWebView page() {
        return shadowOf(webView);
    }

    @Test
    public void contentIsAskedOfThePageAndItsAnswerReturns() {
        HtmlEditorBridge bridge = new HtmlEditorBridge(webView);
        assertTrue(webView.getSettings().getUserAgentString().endsWith(WebClient.USER_AGENT_SUFFIX));
        Answers answers = new Answers();
        bridge.getContent(answers);
        assertEquals("javascript:javaJs.onResult('" + answers.getId() + "',zss_editor.getContent())",
                page().getLastLoadedUrl());

        HtmlEditorBridge.JsBridge js = (HtmlEditorBridge.JsBridge) page().getJavascriptInterface("javaJs");
        js.onResult("another", "<p>stale</p>");
        js.onResult(answers.getId(), "<p>notice text</p>");
        js.onResult(answers.getId(), "<p>again</p>");
        idle(100);
        assertEquals(List.of("<p>notice text</p>"), answers.values);
    }

    @Test
    public void tappedAttachmentsOpenExceptTheVoiceBeingRecorded() {
        HtmlEditorBridge bridge = new HtmlEditorBridge(webView);
        bridge.setClassId("88");
        HtmlEditorBridge.JsBridge js = (HtmlEditorBridge.JsBridge) page().getJavascriptInterface("javaJs");
        AudioRecordManager.setCid("voice-1");

        js.onClickAttachment("{\"attachmentType\":26,\"cid\":\"voice-1\"}");
        idle(100);
        assertEquals("不能播放正在录制的音频", ShadowToast.getTextOfLatestToast());
        assertTrue(opened.isEmpty());

        js.onClickAttachment("{\"attachmentType\":26,\"cid\":\"voice-2\"}");
        js.onClickAttachment("{\"attachmentType\":15,\"cid\":\"c\",\"att_chat_course\":{\"type\":1,\"url\":\"https://learn.example/course?classId=&id=5\"}}");
        idle(100);
        assertEquals(2, opened.size());
        // The link opens at once, the voice from the main thread's queue.
        assertEquals("https://learn.example/course?classId=88&id=5", opened.get(0).getAtt_chat_course().getUrl());
        assertEquals("voice-2", opened.get(1).getCid());
    }

    @Test
    public void pastedTextKeepsItsLineBreaks() {
        new HtmlEditorBridge(webView);
        ClipboardManager clipboard = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "first line\nsecond line"));
        HtmlEditorBridge.JsBridge js = (HtmlEditorBridge.JsBridge) page().getJavascriptInterface("javaJs");
        assertEquals("first line<br>second line", js.onPasteEvent());
    }

    @Test
    public void htmlEditorApiEscapesTextAndRestoresTheSavedContent() {
        JsBridge bridge = new JsBridge(webView);
        bridge.setContent("it's <b>");
        assertEquals("javascript:HH.setContent('it\\u0027s \\u003cb\\u003e')", page().getLastLoadedUrl());

        PreferenceManager.getDefaultSharedPreferences(webView.getContext()).edit()
                .putString(JsBridge.CONTENT_PREF_KEY, "draft").commit();
        bridge.restoreContent();
        assertEquals("javascript:HH.setContent('draft')", page().getLastLoadedUrl());

        Answers answers = new Answers();
        bridge.requestIsDirty(answers);
        assertEquals("javascript:javaJs.onResult('" + answers.getId() + "',HH.isDirty())", page().getLastLoadedUrl());
        ((JsBridge.JsResultReceiver) page().getJavascriptInterface("javaJs")).onResult(answers.getId(), "true");
        idle(100);
        assertEquals(List.of("true"), answers.values);
    }
}
