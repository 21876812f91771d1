/*
 * Opens the help web page and the gesture help from the recorder's 更多 menu, and the shared-note
 * page from the search screen, checking the URLs the web views load and the pages the server
 * returns for them. tapMore opens the menu dialog and clicks entries by their text; page fetches a
 * loaded URL over HTTP so its HTML can be checked.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.GestureHelpActivity;
import com.selnevio.garvotor.activity.HelperWebview;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The help page and the gesture help, from the recorder's 更多; the search's shared note. */
public class NoteHelpTest extends AppTestBase {

    /**
     * Opens 更多 and clicks each entry whose text equals entry; every child of the dialog content's
     * first view is cast to TextView.
     */
    private static void tapMore(GarvoTorActivity editor, String entry) {
        editor.findViewById(R.id.note_recorder_more).performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void helpPageKeepsItsLinksAndShowsItsProgress() throws Exception {
        bindRecorderService();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        tapMore(editor, "录音笔记帮助");
        HelperWebview screen = open(shadowOf(editor).getNextStartedActivity());
        WebView web = screen.findViewById(R.id.note_helper_web);
        String server = System.getProperty("server.url");
        // The help screen loads a share page on the configured server, with fixed note ids and
        // query parameters.
        assertEquals(server + "/share/note/c5f3c4fc-de37-4990-9b30-3575ec490723/note_detail?appId=1000"
                + "&s_noteId=c5f3c4fc-de37-4990-9b30-3575ec490723&sharebacktype=3", shadowOf(web).getLastLoadedUrl());
        // The same URL is fetched directly, to check that the server serves the help HTML.
        String help = page(shadowOf(web).getLastLoadedUrl());
        assertTrue(help, help.contains("<h3>录音笔记帮助</h3>") && help.contains("长按标记重点"));

        // A link within the page is kept: shouldOverrideUrlLoading returns true and loads that URL
        // in the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "/help/record.html"));
        assertEquals(server + "/help/record.html", shadowOf(web).getLastLoadedUrl());
        // Progress below 100 shows the bar at that value (40 here); 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, HelperWebview.getProgressBar(screen).getVisibility());
        assertEquals(40, HelperWebview.getProgressBar(screen).getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, HelperWebview.getProgressBar(screen).getVisibility());

        screen.findViewById(R.id.note_helper_close).performClick();
        assertTrue(screen.isFinishing());

        // The gesture help is the other 更多 entry; its first text lists the swipe and long-press
        // marks.
        tapMore(editor, "手势说明");
        GestureHelpActivity gestures = open(shadowOf(editor).getNextStartedActivity());
        ViewGroup content = (ViewGroup) ((ViewGroup) gestures.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("左右滑动标记好坏，上下滑动标记任务、疑问，长按标记重点", ((TextView) content.getChildAt(0)).getText().toString());
        gestures.findViewById(R.id.note_gesture_close).performClick();
        assertTrue(gestures.isFinishing());
    }

    /** The search's 共享笔记 opens the note's shared page. */
    @Test
    public void sharedNotePageShowsTheNote() throws Exception {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        list.findViewById(R.id.note_list_search).performClick();
        SearchActivity search = open(shadowOf(list).getNextStartedActivity());
        search.findViewById(R.id.search_shared_note).performClick();
        // The search's 共享笔记 starts WebPageActivity, and the URL its web view loaded is fetched.
        String shared = page(shadowOf(WebPageActivity.getWebView(open(shadowOf(search).getNextStartedActivity()))).getLastLoadedUrl());
        assertTrue(shared, shared.contains("<h3>如何共享笔记</h3>") && shared.contains("分享给小组或好友"));
    }

    /** The page as the web view gets it from the server. */
    private static String page(String url) throws Exception {
        // Reads the whole response and decodes it as UTF-8, so the Chinese headings compare
        // correctly.
        return new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
