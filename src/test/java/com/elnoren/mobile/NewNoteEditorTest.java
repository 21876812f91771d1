/*
 * Follows a text note from the note list through the type picker into the editor and back. Each
 * step starts the next activity for result; the test builds that activity from the captured intent
 * and later delivers each result by hand in reverse order. The editor talks to its page through
 * loaded javascript URLs and a JavaScript interface, which the test drives by calling the web view
 * client and the interface directly. A second test checks that a mail link in the page is handed
 * to a mail app instead of being loaded.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.note.callback.NoteRepository;

/** The rich-text note editor, from the list's 新建 and the type picker's 文字笔记: the page edits, 完成 keeps the note, which joins the list and opens. */
public class NewNoteEditorTest extends AppTestBase {

    @Test
    public void textNoteIsWrittenInThePageAndKept() {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        list.findViewById(R.id.note_list_new).performClick();
        // The intent is kept because the list's result is delivered later with it as the request.
        Intent toPicker = shadowOf(list).getNextStartedActivityForResult().intent;
        SelectNoteTypeActivity picker = Robolectric.buildActivity(SelectNoteTypeActivity.class, toPicker).setup().get();
        picker.findViewById(R.id.note_type_text).performClick();
        Intent opened = shadowOf(picker).getNextStartedActivityForResult().intent;
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class, opened).setup().get();
        WebView web = editor.findViewById(R.id.new_note_web);
        // The jsbridge URL stands for the page's ready signal; the editor answers by setting an
        // empty title, as a new note has none.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://NotificationReady");
        assertEquals("javascript:jsBridge.setTitle(\"\")", shadowOf(web).getLastLoadedUrl());

        // Back asks; 取消 stays.
        editor.onBackPressed();
        // Back asks before leaving, and cancel keeps the editor open.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_cancel).performClick();
        assertTrue(!editor.isFinishing());

        editor.findViewById(R.id.new_note_done).performClick();
        // Confirming done asks the page for its content, naming saveNote as the callback.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertEquals("javascript:jsBridge.getNoteContent(\"saveNote\")", shadowOf(web).getLastLoadedUrl());
        ((NewNoteActivity.NewNoteJsBridge) shadowOf(web).getJavascriptInterface("noteBridge"))
                .postMessage("{\"data\":{\"title\":\"周记\",\"content\":\"<p>今天</p>\"}}", "saveNote");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The stored note is read back from the repository by the id the editor returned; note
        // type 1 is the text note type.
        NoteInfo note = new NoteRepository(editor).getNote(shadowOf(editor).getResultIntent().getStringExtra("noteId"));
        assertEquals("周记", note.getTitle());
        assertEquals("<p>今天</p>", note.getContent());
        assertEquals("1", note.getNoteType());

        // The picker hands the note back; the list shows it first and opens it.
        shadowOf(picker).receiveResult(opened, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        picker.findViewById(R.id.note_type_confirm).performClick();
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Lets pending work run before the list is read.
        idle(100);
        assertEquals("周记", NoteListActivity.getNoteList(list).get(0).getTitle());
        // The new note is first in the list and the list opens its detail screen.
        assertEquals(com.selnevio.garvotor.activity.NoteDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aMailLinkInThePageOpensAMailApp() {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        list.findViewById(R.id.note_list_new).performClick();
        SelectNoteTypeActivity picker = Robolectric.buildActivity(SelectNoteTypeActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        picker.findViewById(R.id.note_type_text).performClick();
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        WebView web = editor.findViewById(R.id.new_note_web);
        // A mailto link returns true, so the page does not load it and the editor starts a SENDTO
        // intent with the same address instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:ann@learn.example"));
        Intent mail = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ann@learn.example", mail.getDataString());
    }
}
