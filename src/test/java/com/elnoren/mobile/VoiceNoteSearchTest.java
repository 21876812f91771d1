/*
 * Robolectric tests of the note search flow. Notes go in through NoteRepository, the list screen's
 * search button starts SearchActivity, and each search click is followed by building the
 * NoteListActivity it started from the intent Robolectric recorded. The first test runs keyword,
 * type tag, history, result count, help page and long-press checks as one sequence. Later steps
 * there depend on the notes, tag selection and history left by earlier ones. The other two tests
 * cover a quick double tap on a type tag and resetting the filters.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.note.callback.NoteRepository;

/** Searching the voice notes from the note list: keyword, type, history, results; a tag held down is no tap. */
public class VoiceNoteSearchTest extends AppTestBase {

    /**
     * Writes one note into the application's repository so that activities built afterwards can
     * find it; the type is a string code, and only "1" and "2" are used here.
     */
    private static void note(String id, String title, String type) {
        NoteInfo note = new NoteInfo();
        note.setNoteId(id);
        note.setTitle(title);
        note.setNoteType(type);
        new NoteRepository(RuntimeEnvironment.getApplication()).insertNote(note);
    }

    @Test
    public void keywordAndTypeFindTheNotesAndTheKeywordIsKeptOnce() throws Exception {
        // Two titles contain the keyword 读书: n1 of type "1" and n2 of type "2". n3 does not match,
        // so the assertions below expect tag 0 to narrow the result to n1 alone.
        note("n1", "读书笔记", "1");
        note("n2", "读书录音", "2");
        note("n3", "会议", "1");
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        list.findViewById(R.id.note_list_search).performClick();
        // Robolectric records the intent a click tries to start but does not launch it, so each
        // next screen is built by hand from getNextStartedActivity.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        EditText edit = search.findViewById(R.id.note_search_edit);
        View clear = search.findViewById(R.id.clear_gps_info_icon);
        edit.setText("读书");
        // Typed text makes the clear icon visible; clicking it hides the icon as INVISIBLE, not
        // GONE, which is the value asserted.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(View.INVISIBLE, clear.getVisibility());

        // The keyword is entered again before the type tag is chosen and the search is run.
        edit.setText("读书");
        TagContainerLayout types = search.findViewById(R.id.note_search_types);
        types.getTagView(0).performClick();
        assertTrue(types.getTagView(0).getIsViewSelected());
        search.findViewById(R.id.note_search_go).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        NoteListActivity found = Robolectric.buildActivity(NoteListActivity.class, results).setup().get();
        assertEquals("搜索结果", ((TextView) found.findViewById(R.id.top_title)).getText().toString());
        RecyclerView rows = found.findViewById(R.id.note_list);
        // Keyword plus the selected type leaves a single row, n1, whose title is checked next.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("读书笔记", NoteListActivity.getNoteList(found).get(0).getTitle());
        found.findViewById(R.id.note_list_search).performClick();
        // On a results screen the search button finishes that screen instead of starting another
        // search.
        assertTrue(found.isFinishing());

        // A second click deselects tag 0, so this search matches on the keyword only and finds n1
        // and n2.
        types.getTagView(0).performClick();
        search.findViewById(R.id.note_search_go).performClick();
        NoteListActivity all = Robolectric.buildActivity(NoteListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(2, NoteListActivity.getNoteList(all).size());
        TagContainerLayout history = search.findViewById(R.id.note_search_history);
        // Two searches with the same keyword leave one history tag; this is the "kept once" in the
        // test name.
        assertEquals(1, history.getChildCount());

        // 结果数: the search again, showing that many.
        for (int i = 4; i <= 9; i++) {
            // Notes n4 to n9 give eight keyword matches in total, more than the five chosen below,
            // so the cap shows in the result size.
            note("n" + i, "读书" + i, "1");
        }
        search.findViewById(R.id.note_search_count).performClick();
        // Choosing 5 in the count dialog sets the label and also starts a new search, whose intent
        // is read below.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.note_count_5).performClick();
        assertEquals("5", ((TextView) search.findViewById(R.id.note_search_count)).getText().toString());
        NoteListActivity five = Robolectric.buildActivity(NoteListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Eight matches, capped at the chosen five.
        assertEquals(5, NoteListActivity.getNoteList(five).size());
        search.findViewById(R.id.note_search_count).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.note_count_cancel).performClick();
        org.junit.Assert.assertFalse(sheet.isShowing());

        // The field is emptied so that only the history tag click can put the keyword back.
        edit.setText(null);
        history.getTagView(0).performClick();
        assertEquals("读书", edit.getText().toString());
        search.findViewById(R.id.note_search_help).performClick();
        Intent help = shadowOf(search).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), help.getComponent().getClassName());

        // The web page: its title, 更多's copied link, 关闭.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, help).setup().get();
        assertEquals("搜索帮助", ((android.widget.TextView) page.findViewById(R.id.note_web_title)).getText().toString());
        page.findViewById(R.id.note_web_more).performClick();
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(help.getStringExtra("url"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.note_web_more).performClick();
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(1).performClick();
        // The second popup entry opens the share dialog. The chosen app is not installed under
        // Robolectric, so sharing ends with the failure toast.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.note_share_weixin).performClick();
        assertEquals("分享失败：没有安装该应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.note_web_close).performClick();
        assertTrue(page.isFinishing());

        // A tag held down is a long press: the touch that ends it selects nothing.
        android.view.View held = types.getTagView(1);
        // Down and up are 800 ms apart, with the looper idled in between. The test treats this as
        // a long press, so the release must leave tag 1 unselected.
        long now = android.os.SystemClock.uptimeMillis();
        held.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(800);
        held.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 800, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
        assertFalse(types.getTagView(1).getIsViewSelected());
        search.findViewById(R.id.note_search_help_package).performClick();
        // The help-package button starts a page whose url contains this fixed id.
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("url").contains("c5f3c4fc-de37-4990-9b30-3575ec490723"));
        search.findViewById(R.id.note_search_close).performClick();
        assertTrue(search.isFinishing());
    }

    /** A quick tap, then a second tap held past the first tap's long-press time: both are taps. */
    @Test
    public void aTapAfterAQuickTapTogglesTheTagBack() throws Exception {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        list.findViewById(R.id.note_list_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        com.selnevio.core.views.components.TagView tag =
                ((TagContainerLayout) search.findViewById(R.id.note_search_types)).getTagView(1);
        long now = android.os.SystemClock.uptimeMillis();
        // The timeout is read at run time so that the timings below fit whatever long-press delay
        // the platform reports.
        int timeout = android.view.ViewConfiguration.getLongPressTimeout();
        tag.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // First touch: down at now, up 50 ms later, a plain tap that selects the tag.
        idle(50);
        tag.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        tag.dispatchTouchEvent(android.view.MotionEvent.obtain(now + 50, now + 50, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The second down lands 50 ms after the first one. Waiting timeout − 20 ms puts the second
        // release at timeout + 30 ms after the first down. That is past a long-press deadline
        // counted from the first touch, but 20 ms short of one counted from the second touch.
        idle(timeout - 20);
        tag.dispatchTouchEvent(android.view.MotionEvent.obtain(now + 50, now + timeout + 30, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(10);
        // Both touches count as taps, so the tag is toggled on and then back off.
        assertFalse(tag.getIsViewSelected());
    }

    /** The search's filters: a place looked up and shown, the status tags, 更多 → 重置筛选 resets them, the count back to 100. */
    @Test
    public void filtersAreSetAndReset() throws Exception {
        // Built without an intent, so this test only exercises the filter controls.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.gps_info)).setText("北京大学");
        // Locating looks up the typed place in the background. The test waits until
        // widthout_loc_data is shown, then checks the place text and the stored coordinates, which
        // are kept as one hyphen-joined string.
        search.findViewById(R.id.note_search_locate).performClick();
        assertTrue(waitFor(() -> search.findViewById(R.id.widthout_loc_data).getVisibility() == View.VISIBLE));
        assertEquals("北京大学", SearchActivity.getLocationText(search).getText().toString());
        assertEquals("116.3105-39.9929", SearchActivity.getGpsInfo(search));
        // Status tag 3 turns the status filter on, and a type tag is selected as well, so the
        // reset has state to clear.
        SearchActivity.getStatusTagGroup(search).getTagView(3).performClick();
        assertTrue(SearchActivity.getStatusFilter(search));
        SearchActivity.getTypeTagGroup(search).getTagView(0).performClick();
        search.findViewById(R.id.note_search_menu).performClick();
        ((android.view.ViewGroup) SearchActivity.getFilterMenu(search).getContentView()).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.with_loc_data).getVisibility());
        assertEquals(null, SearchActivity.getGpsInfo(search));
        assertTrue(SearchActivity.getTypeTagGroup(search).getSelectedTagViewPositions().isEmpty());
        assertFalse(SearchActivity.getFilterMenu(search).isShowing());

        search.findViewById(R.id.note_search_count).performClick();
        // The count dialog's reset entry puts the result count back to 100.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.note_count_reset).performClick();
        assertEquals("100", SearchActivity.getCountView(search).getText().toString());
    }
}
