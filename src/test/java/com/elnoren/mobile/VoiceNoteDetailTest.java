/*
 * Drives the note detail screen under Robolectric. Notes are stored through NoteRepository, then
 * NoteDetailActivity is opened either from a NoteListActivity row or from a direct intent. Each
 * test plays the page's ready signal through the WebView client and checks which URL the activity
 * loads next. The text-note test works through the popup menu by child index and returns the
 * delete result to the list. quoteOfWebNote is the shared start for both quoting tests: it takes a
 * web note from list to detail to WebPageActivity and answers the page's selection callbacks. The
 * last test reads a note that exists only in server.StandInServer state.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.constants.AppConstants;
import app.note.callback.NoteRepository;

/** A text note's page, opened from the note list: its content, menu, copy link, edit, share, delete. */
public class VoiceNoteDetailTest extends AppTestBase {

    /**
     * Clicks the menu button, then reads the popup that NoteDetailActivity.getMenuPopup returns.
     * The click has to come first or the popup's items are not built. The test indexes the
     * children: 0 edits, 1 deletes, 2 copies the link and 3 shares.
     */
    private static ViewGroup openMenu(NoteDetailActivity detail) {
        detail.findViewById(R.id.note_detail_menu).performClick();
        return (ViewGroup) NoteDetailActivity.getMenuPopup(detail).getContentView();
    }

    @Test
    public void textNoteShowsItsContentCopiesItsLinkAndIsDeleted() throws Exception {
        // The note is stored before the list is built, so the list's first load shows it as row 0.
        NoteInfo note = new NoteInfo();
        note.setNoteId("text_1");
        note.setTitle("读书笔记");
        note.setNoteType("1");
        note.setContent("<p>正文</p>");
        new NoteRepository(RuntimeEnvironment.getApplication()).insertNote(note);
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.note_list);
        // A RecyclerView makes no view holders until it is measured and laid out. A 1080 by 600
        // area is needed so that findViewHolderForAdapterPosition(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list opens the detail for a result. This IntentForResult is kept so that the delete
        // at the end can send the result back with the same intent.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, opened.intent).setup().get();
        assertEquals("读书笔记", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());

        WebView web = detail.findViewById(R.id.note_detail_web);
        // The detail loads the editor page first. The note is pushed in only after the page
        // reports ready.
        assertEquals(AppConstants.NOTE_EDITOR_URL, shadowOf(web).getLastLoadedUrl());
        // Calling shouldOverrideUrlLoading with the bridge URL plays the page's ready notice. The
        // activity answers by loading the setViewModel script.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://NotificationReady");
        assertEquals("javascript:jsBridge.setViewModel()", shadowOf(web).getLastLoadedUrl());
        // A tap on the title shows the note again (NoteDetailClickListener).
        detail.findViewById(R.id.top_title).performClick();
        // The title tap loads the editor page again, so another ready notice would be needed
        // before the content shows.
        assertEquals(AppConstants.NOTE_EDITOR_URL, shadowOf(web).getLastLoadedUrl());

        openMenu(detail).getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip text is compared in full, so any change in how the link is built fails here.
        assertEquals("http://notes.example/viewnote/dGV4dF8x%0A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        openMenu(detail).getChildAt(0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NewNoteActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit intent carries the whole NoteInfo as a parcelable, and its content is the HTML
        // stored above.
        assertEquals("<p>正文</p>", ((NoteInfo) edit.intent.getParcelableExtra("noteInfo")).getContent());

        // 分享 goes to the platform's app, which the device has.
        android.content.pm.ResolveInfo qq = new android.content.pm.ResolveInfo();
        // Registering a ResolveInfo for a plain-text ACTION_SEND bound to this package lets the
        // package manager resolve the share target, so the share path finds it.
        qq.activityInfo = new android.content.pm.ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.ShareActivity";
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").setPackage("com.tencent.mobileqq"), qq);
        openMenu(detail).getChildAt(3).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.note_share_qq).performClick();
        Intent shared = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        // The shared text may hold more before the link, so only its end is checked.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://notes.example/viewnote/dGV4dF8x%0A"));

        // Delete finishes the detail and removes the note from the repository. The list shows the
        // empty view only after it receives RESULT_OK for the intent it started, followed by
        // idle(100).
        openMenu(detail).getChildAt(1).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(new NoteRepository(detail).getNotes(0, 20).isEmpty());
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle(100);
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.note_list_empty).getVisibility());
    }

    /** A web note's page, from its note page, with the passage "重要的一段" selected and 摘录 asked. */
    private static com.selnevio.garvotor.activity.WebPageActivity quoteOfWebNote() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setNoteId("web_1");
        note.setTitle("一篇文章");
        // Type "3" with a JSON url in the content makes the detail treat the note as a web page
        // rather than HTML.
        note.setNoteType("3");
        note.setContent("{\"url\":\"https://news.example/a\"}");
        new NoteRepository(RuntimeEnvironment.getApplication()).insertNote(note);
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.note_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        WebView noteWeb = detail.findViewById(R.id.note_detail_web);
        // The detail's WebView client intercepts the note's url and starts WebPageActivity for a
        // result instead of loading it in place.
        shadowOf(noteWeb).getWebViewClient().shouldOverrideUrlLoading(noteWeb, "https://news.example/a");
        Intent pageIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.selnevio.garvotor.activity.WebPageActivity page = Robolectric.buildActivity(
                com.selnevio.garvotor.activity.WebPageActivity.class, pageIntent).setup().get();

        // The page, as the reader lifts a finger after selecting, hands back the selection.
        WebView web = com.selnevio.garvotor.activity.WebPageActivity.getWebView(page);
        // Lifting a finger on the web view leads, after idle(600), to a script evaluation that
        // reads the selection.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(600);
        // The answer is a JSON-quoted string, the form evaluateJavascript returns for strings.
        // Only after this does the quote button become visible.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"重要的一段\"");
        android.view.View quote = page.findViewById(R.id.note_web_quote);
        assertEquals(android.view.View.VISIBLE, quote.getVisibility());
        quote.performClick();
        // Tapping the quote button asks for the selection a second time, and this answer opens the
        // dialog that callers find with ShadowDialog.getLatestDialog.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"重要的一段\"");
        return page;
    }

    /** A web note's page, from its note page, makes a selected passage a new note. */
    @Test
    public void webNotePageQuotesTheSelectionIntoANewNote() throws Exception {
        com.selnevio.garvotor.activity.WebPageActivity page = quoteOfWebNote();
        // The plain quote choice starts NewNoteActivity directly, not for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.quote_note).performClick();
        Intent newNote = shadowOf(page).getNextStartedActivity();
        assertEquals(NewNoteActivity.class.getName(), newNote.getComponent().getClassName());
        // The selection reaches the editor wrapped in a blockquote element inside the
        // insertContent extra.
        assertTrue(newNote.getStringExtra("insertContent").contains("<blockquote>重要的一段</blockquote>"));
        // The source note travels with the quote, so the new note's NoteInfo extra has the web
        // note's id.
        assertEquals("web_1", ((NoteInfo) newNote.getParcelableExtra("noteInfo")).getNoteId());
        assertTrue(page.isFinishing());
    }

    /** 摘录 with its link: the new note is titled as the page. */
    @Test
    public void quoteWithLinkTitlesTheNewNoteAsThePage() throws Exception {
        com.selnevio.garvotor.activity.WebPageActivity page = quoteOfWebNote();
        // The with-link choice also starts NewNoteActivity, and the test builds that intent into a
        // real editor.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.note_quote_with_link).performClick();
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        WebView web = editor.findViewById(R.id.new_note_web);
        // The page signals ready off the main thread, so each of the editor's calls is seen.
        Thread ready = new Thread(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://NotificationReady"));
        ready.start();
        ready.join();
        java.util.List<String> urls = new java.util.ArrayList<>();
        // Tasks run one at a time and the last loaded URL is recorded after each. A single idle
        // would keep only the final loadUrl, hiding the setTitle call.
        while (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            urls.add(shadowOf(web).getLastLoadedUrl());
        }
        // The list of URLs is the failure message, so a failure shows every call the editor made.
        assertTrue(urls.toString(), urls.contains("javascript:jsBridge.setTitle(\"一篇文章\")"));
    }

    /** A note this device does not keep comes from the note server's detail. */
    @Test
    public void noteOnlyTheServerKeepsIsShown() throws Exception {
        com.google.gson.JsonObject saved = new com.google.gson.JsonObject();
        saved.addProperty("noteId", "text_srv");
        // The server copy has serverId "n9" and a different noteId. The intent below passes "n9",
        // so the detail must look the note up on the server by that id.
        saved.addProperty("serverId", "n9");
        saved.addProperty("title", "云端笔记");
        saved.addProperty("noteType", "1");
        saved.addProperty("content", "<p>云端</p>");
        server.StandInServer.state().getAsJsonArray("recorderNotes").add(saved);
        final NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class).putExtra("noteId", "n9")).setup().get();
        final TextView title = detail.findViewById(R.id.top_title);
        // The title arrives after the server reply, so the test waits on the text instead of
        // asserting at once.
        waitFor(() -> "云端笔记".equals(title.getText().toString()));
        WebView web = detail.findViewById(R.id.note_detail_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://NotificationReady");
        idle(100);
        assertEquals("javascript:jsBridge.setViewModel()", shadowOf(web).getLastLoadedUrl());

        // "n404" is in neither the repository nor the server state, and the detail answers with
        // the not-found toast.
        Robolectric.buildActivity(NoteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NoteDetailActivity.class).putExtra("noteId", "n404")).setup();
        waitFor(() -> "笔记不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
