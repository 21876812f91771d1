/*
 * Drives RichEditorFragment and EditorFragment inside a bare FragmentActivity, checking the
 * JavaScript calls they load into the editor WebView and replying to those calls through its
 * javaJs interface. Each call that needs a reply embeds an id in a javaJs.onResult or onResults
 * call; answer pulls that id from the last loaded URL and replies with one value or several. Host
 * records listener events as short strings in heard, and saved keeps the last EditorData from a
 * tool action, so tests compare what the fragment hands back. Setup writes an account into
 * preferences and fires onPageFinished by hand, then waits for the load hook; release clears the
 * audio recorder singleton and audio source after each test.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.audio.ui.AudioRecordManager;
import app.editor.html.EditorFragment;
import app.editor.html.HtmlEditorBridge;
import app.editor.html.RichEditorFragment;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rich editor screen, hosted as the notice composer hosts it: the page is the stand-in here,
 * its answers given through the script interface the page calls.
 */
public class RichEditorTest extends AppTestBase {
    private FragmentActivity activity;
    private RichEditorFragment editor;
    /**
     * Listener events in arrival order, such as "save true" or "voice" followed by a cid; tests
     * compare the list whole or test membership.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The data from the latest onToolAction; null until a tool action fires.
     */
    private EditorData saved;

    /** The host's side, as the notice composer's callback. */
    class Host implements RichEditorFragment.EditorListener {
        /**
         * Only the handlers that tests look at record anything; onToolAction also keeps the data
         * so a submit can be inspected.
         */
        public void onToolAction(EditorData data, boolean isRecording, int type) { saved = data; heard.add("action " + type); }
        public void onEditorFocusGained() { }
        public void onEditorFocusLost() { }
        public void onKeyboardHidden() { }
        public void onUploadStateChanged(boolean isUploading) { }
        public void onFinishRequested(boolean needConfirm) { }
        public void onRecordStateChanged(boolean isRecording) { heard.add("recording " + isRecording); }
        public void onAttachmentDeleted(Attachment attachment) { }
        public void onUploadRequested(UploadAttachment uploadAttachment) { }
        public void setSaveEnabled(boolean enabled) { heard.add("save " + enabled); }
        public void onVoiceInserted(UploadAttachment upload) { heard.add("voice " + upload.getAttachment().getCid()); }
    }

    @Before
    public void openEditor() throws Exception {
        // The editor reads the current account from the "account" preferences; commit writes it
        // synchronously before the fragment is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\"}").commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        editor = new RichEditorFragment();
        editor.setEditorListener(new Host());
        // commitNow attaches the fragment at once, so its WebView exists for the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        // Robolectric's WebView loads no page, so onPageFinished is called directly to run the
        // editor's page setup, which ends by calling zss_editor.onLoaded().
        page().getWebViewClient().onPageFinished(editor.editorWebView, "file:///android_asset/editor/editor.html");
        assertTrue(waitFor(() -> "javascript:zss_editor.onLoaded()".equals(page().getLastLoadedUrl())));
    }

    @After
    public void release() {
        // AudioRecordManager keeps a process-wide instance; releasing it and the audio source
        // keeps one test's recorder out of the next.
        AudioRecordManager.releaseInstance();
        ShadowAudioRecord.clearSource();
    }

    private ShadowWebView page() {
        return shadowOf(editor.editorWebView);
    }

    /** The page answers the last call that waits for an answer. */
    private void answer(String... values) {
        answer(page(), values);
    }

    private static void answer(ShadowWebView page, String... values) {
        // The id is the first quoted argument of javaJs.onResult( or javaJs.onResults(; the
        // optional s in the pattern matches both.
        Matcher id = Pattern.compile("javaJs\\.onResults?\\('([^']+)'").matcher(page.getLastLoadedUrl());
        // On failure the message shows the last URL, which then holds a call that expects no
        // reply.
        assertTrue(page.getLastLoadedUrl(), id.find());
        HtmlEditorBridge.JsBridge js = (HtmlEditorBridge.JsBridge) page.getJavascriptInterface("javaJs");
        // One value goes through onResult and several through onResults; idle(50) then lets the
        // handling the reply posts run.
        if (values.length == 1) {
            js.onResult(id.group(1), values[0]);
        } else {
            js.onResults(id.group(1), values);
        }
        idle(50);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writtenTextIsFormattedGetsPicturesAndIsSubmitted() throws Exception {
        // Each formatting button loads one zss_editor call; the colour is passed as the resource's
        // integer value, not as a hex string.
        activity.findViewById(R.id.tv_richtext_bold).performClick();
        assertEquals("javascript:zss_editor.setBold()", page().getLastLoadedUrl());
        activity.findViewById(R.id.tv_richtext_red).performClick();
        assertEquals("javascript:zss_editor.setTextColor('" + activity.getResources().getColor(R.color.richtext_red) + "')",
                page().getLastLoadedUrl());

        // A picture comes back from the album; the page already holds two.
        File picture = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result carries the image path under cutImagePath; the fragment first asks the
        // page for the ids of the images it holds.
        editor.onActivityResult(RichEditorFragment.REQUEST_IMAGE, Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", picture.getPath()));
        assertEquals("zss_editor.getAllImageId()", page().getLastEvaluatedJavascript());
        // Once the two existing ids are answered, the insert follows, ending with the bitmap's
        // width list [40] and height list [30].
        page().getLastEvaluatedJavascriptCallback().onReceiveValue("[\"a\",\"b\"]");
        boolean inserted = waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:zss_editor.insertImages("));
        assertTrue(page().getLastLoadedUrl(), inserted);
        assertTrue(page().getLastLoadedUrl(), page().getLastLoadedUrl().endsWith("[40], [30], 50)"));
        idle(300);
        // Once it is in, Save follows what is written.
        assertTrue(waitFor(() -> page().getLastLoadedUrl().contains("zss_editor.getTitle(), zss_editor.getText()")));
        // A title with an empty body is enough for the host to hear save true, and nothing else
        // has been reported yet.
        answer("会议通知", "");
        assertEquals(List.of("save true"), heard);

        // The popup's submit asks the page for title, content and attachment JSON; the three
        // replies become the EditorData passed to onToolAction with type 0.
        editor.showMissionPopup(activity.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_submit).performClick();
        answer("会议通知", "<p>下午三点开会</p>", "{\"attachmentType\":26,\"cid\":\"v1\"}");
        assertTrue(waitFor(() -> saved != null));
        assertEquals("action 0", heard.get(1));
        assertEquals("<p>下午三点开会</p>", saved.getContent());
        // The single attachment reply is kept as a one-element JSON array string.
        assertEquals("[{\"attachmentType\":26,\"cid\":\"v1\"}]", saved.getAttachmentListStr());
    }

    @Test
    public void secondHostLoadsContentTakesPanelTextAndHandsBackTheNote() throws Exception {
        List<String> notes = new ArrayList<>();
        // EditorFragment reports notes through its own Listener; each note is flattened to
        // title|content|attachments|modified|format so one comparison covers it.
        EditorFragment host = new EditorFragment();
        host.setListener(new EditorFragment.Listener() {
            public void onNoteChanged(EditorData note, boolean modified, int format) {
                notes.add(note.getTitle() + "|" + note.getContent() + "|" + note.getAttachmentListStr() + "|" + modified + "|" + format);
            }

            public void onFormatChanged(boolean unchanged) {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ShadowWebView page = shadowOf(host.richEditor);
        // setContent turns into an insertHTML call, which may come later, hence the wait.
        host.setContent("<p>第一段</p>");
        assertTrue(waitFor(() -> "javascript:zss_editor.insertHTML('<p>第一段</p>')".equals(page.getLastLoadedUrl())));

        // The toggle shows the text panel; its send button inserts the typed text through
        // insertHTML.
        host.getView().findViewById(R.id.iv_panel_toggle).performClick();
        idle(10);
        assertEquals(android.view.View.VISIBLE, host.getView().findViewById(R.id.ll_editor_panel).getVisibility());
        ((android.widget.EditText) host.getView().findViewById(R.id.et_panel_text)).setText("补充");
        host.getView().findViewById(R.id.tv_panel_send).performClick();
        assertEquals("javascript:zss_editor.insertHTML('补充')", page.getLastLoadedUrl());

        // save(0) asks the page two questions in turn: the first is answered "false", then a
        // five-value reply supplies the note, whose first two values become title and content and
        // whose fourth becomes the attachment list; the listener gets it with modified true and
        // format 0.
        host.save(0);
        answer(page, "false");
        answer(page, "标题", "<p>第一段</p><p>补充</p>", "摘要", "{\"cid\":\"a1\"}", "第一段补充");
        assertEquals(List.of("标题|<p>第一段</p><p>补充</p>|[{\"cid\":\"a1\"}]|true|0"), notes);
    }

    @Test
    public void tappedDocumentAndCourseLinkOpenInTheWebViewer() {
        // Attachment taps on the page arrive through the same javaJs interface; type 29 opens its
        // own url in WebAppViewerActivity.
        HtmlEditorBridge.JsBridge js = (HtmlEditorBridge.JsBridge) page().getJavascriptInterface("javaJs");
        js.onClickAttachment("{\"attachmentType\":29,\"cid\":\"d\",\"name\":\"教案.docx\",\"url\":\"http://127.0.0.1/doc/1\"}");
        idle(50);
        Intent opened = nextStarted(activity);
        assertEquals(WebAppViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/doc/1", ((WebViewerParams) opened.getParcelableExtra("webViewerParams")).getUrl());

        // Type 15 carries its link under att_chat_course, and that nested url is the one the
        // viewer opens.
        js.onClickAttachment("{\"attachmentType\":15,\"cid\":\"c\",\"att_chat_course\":{\"type\":1,\"url\":\"http://127.0.0.1/course?id=5\"}}");
        idle(50);
        opened = nextStarted(activity);
        assertEquals("http://127.0.0.1/course?id=5", ((WebViewerParams) opened.getParcelableExtra("webViewerParams")).getUrl());
    }

    @Test
    public void toolGridPicturePicksFromTheAlbum() {
        // The tool grid holds three items; item 0 starts AlbumActivity.
        GridView grid = (GridView) editor.toolsFragment.getView().findViewById(R.id.gv_operation);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(AlbumActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void toolGridStillPicksPicturesAfterTheScreenTurns() {
        // A separate activity is used so that recreate rebuilds the fragment from saved state; the
        // grid must still start the album afterwards.
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RichEditorFragment()).commitNow();
        screen.recreate();
        GridView grid = (GridView) screen.get().findViewById(R.id.gv_operation);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = nextStarted(screen.get());
        assertTrue(started != null && AlbumActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    /**
     * Runs up to 50 main-looper tasks per pass, then checks the condition, sleeping 20 ms between
     * passes and giving up after 20 seconds; running tasks one at a time keeps a timer that keeps
     * posting from starving the check.
     */
    private static boolean runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 50 && !shadowOf(android.os.Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void recordedVoiceIsUploadedAndInsertedIntoThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every read fills the whole requested range and takes 20 ms, so the recorder gets data
        // and its duration grows over time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                for (int i = offset; i < offset + size; i++) {
                    buffer[i] = (byte) (i % 2 == 0 ? 0x10 : 0x20);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        // The first tap starts recording; the wait lasts until the recorder reports a positive
        // duration.
        activity.findViewById(R.id.tv_record).performClick();
        // The timer's ticks come faster than the main thread here: it is run a message at a time.
        assertTrue(runUntil(() -> AudioRecordManager.currentInstance() != null
                && AudioRecordManager.getRecorderOf(AudioRecordManager.currentInstance()) != null
                && AudioRecordManager.getRecorderOf(AudioRecordManager.currentInstance()).getDuration() > 0));
        // The cid is read before the second tap stops recording, and the page is then told to
        // insert the voice under that cid.
        String cid = AudioRecordManager.peekCid();
        activity.findViewById(R.id.tv_record).performClick();

        assertTrue(runUntil(() -> page().getLastLoadedUrl().contains("zss_editor.insertVoice('" + cid + "')")));
        // Replying to the insert with the attachment JSON makes the fragment report the voice to
        // the host.
        answer("{\"attachmentType\":26,\"cid\":\"" + cid + "\"}");
        assertTrue(heard.toString(), heard.contains("voice " + cid));
        assertTrue(heard.contains("recording true"));
        // the time recorded was shown in the bar's popup
        assertSame(editor.recordBar.popupWindow, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
