/*
 * Checks the home search overlay from loading to results. It covers keyword previews, opening a
 * result, the search history, the wider course search, and what happens when the keyword changes
 * mid-search. Each test opens the overlay through openSearch, waits for the fragment's caches to
 * fill before typing, then reads the fragment's lists through its static getters and the list
 * view's rows. position maps a preview object back to its list row by identity, so clicks land on
 * the exact item the fragment holds. tapFound chains these steps for keywords that should find one
 * local item and returns the screen the tap opens.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.mobile.history.dao.SearchHistoryDao;
import app.core.mobile.model.SeparatorItem;
import app.home.search.callbacks.HomeTabFragment;
import app.home.search.callbacks.OnResultTask;
import app.home.search.callbacks.SearchResultApplyTask;
import com.elnoren.mobile.resource.MyCourseSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import app.main.mobile.note.dao.NoteDao;
import note.sync.NoteManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home search. */
public class HomeSearchTest extends WebTestBase {

    /**
     * Returns the overlay fragment right after the tap, before any data has loaded, so callers
     * wait for its caches themselves.
     */
    private NewHomeSearchFragment openSearch(MainTabActivity main) {
        HomeTabFragment home = homeTab(main);
        home.getView().findViewById(R.id.home_search).performClick();
        return (NewHomeSearchFragment) HomeTabFragment.getOverlayFragment(home);
    }

    /**
     * Compares by reference, not equals, so the row must hold the same object as the preview list.
     * A result of -1 means the item is not shown.
     */
    private static int position(ListView list, Object item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void keywordShowsPreviewsThatOpenAndAreRecorded() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        NewHomeSearchFragment search = openSearch(main);
        // Both the resource and the group caches must be filled before the keyword is typed, so
        // the test waits on both together.
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getAllResources(search).isEmpty()
                && !NewHomeSearchFragment.getGroupCache(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText("algebra");
        // The search counts as done once each section has exactly one header.
        assertTrue(waitFor(() -> NewHomeSearchFragment.getLocalHeaders(search).size() == 1
                && NewHomeSearchFragment.getResourceHeaders(search).size() == 1));
        // Six resources match, but only five appear in the preview.
        assertEquals(6, NewHomeSearchFragment.getResourceResults(search).size());
        assertEquals(5, NewHomeSearchFragment.getResourcePreview(search).size());
        assertEquals("[Algebra club, Algebra olympiad, Algebra homework, Alice Algebra]",
                NewHomeSearchFragment.getLocalPreview(search).toString());
        // The rows add up as 1 + 1 + 5 + 2 + 1 + 4 + 3 = 17.
        ListView list = search.getView().findViewById(R.id.home_search_list);
        // market header; resource header, 5 rows, 2 "more"; local header, 4 rows, 3 "more"
        assertEquals(17, list.getCount());

        Resource algebra = (Resource) NewHomeSearchFragment.getResourcePreview(search).get(0);
        int row = position(list, algebra);
        assertEquals("Algebra", ((TextView) list.getAdapter().getView(row, null, list)).getText().toString());
        // Opening the result also records the keyword: the history query for algebra then returns
        // exactly one row.
        list.performItemClick(null, row, row);
        Intent opened = nextStarted(main);
        assertEquals(WebAppViewerActivity.class.getName(), opened.getComponent().getClassName());
        WebViewerParams params = opened.getParcelableExtra("webViewerParams");
        assertEquals("https://learn.example/course/c1", params.getUrl());
        assertEquals(1, SearchHistoryDao.getInstance(main).query(2, "algebra").getCount());

        // The "more" footer is clicked through its built row view, not through the list's item
        // click as the resource row was.
        SeparatorItem more = (SeparatorItem) NewHomeSearchFragment.getResourceFooters(search).get(0);
        list.getAdapter().getView(position(list, more), null, list).performClick();
        Intent wider = nextStarted(main);
        assertEquals(MyCourseSearchActivity.class.getName(), wider.getComponent().getClassName());
        // The wider course search receives the keyword in the args bundle under key.
        assertEquals("algebra", wider.getBundleExtra("args").getString("key"));
    }

    @Test
    public void keywordChangedMidSearchRestartsIt() throws Exception {
        signIn();
        NewHomeSearchFragment search = openSearch(mainScreen());
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getAllResources(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText("geo");
        // Runs a result task for an older keyword while the box reads geo. The preview settles on
        // the single resource c2 rather than the algebra matches, showing that the search reruns
        // for the current keyword.
        new OnResultTask(search, "algebra").run();
        assertTrue(waitFor(() -> NewHomeSearchFragment.getResourcePreview(search).size() == 1));
        List<Object> preview = NewHomeSearchFragment.getResourcePreview(search);
        assertEquals("c2", ((Resource) preview.get(0)).getKey());

        // a search that found nothing at all leaves an empty preview without a header
        new SearchResultApplyTask(new OnResultTask(search, "geo"), null).run();
        // Both the preview and the headers are cleared, not left over from the earlier geo
        // results.
        assertTrue(NewHomeSearchFragment.getResourcePreview(search).isEmpty());
        assertTrue(NewHomeSearchFragment.getResourceHeaders(search).isEmpty());
    }

    @Test
    public void seedUsersSearchTheirCoursesGroupsAndNotes() throws Exception {
        // A seeded account searches its own data: one course, c1, and one group match 数学.
        AccountTestSupport.signIn("student01", "study2024");
        NewHomeSearchFragment search = openSearch(mainScreen());
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getGroupCache(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText("数学");
        assertTrue(waitFor(() -> NewHomeSearchFragment.getResourcePreview(search).size() == 1
                && NewHomeSearchFragment.getLocalPreview(search).size() == 1));
        assertEquals("c1", ((Resource) NewHomeSearchFragment.getResourcePreview(search).get(0)).getKey());
        assertEquals("[数学兴趣小组]", NewHomeSearchFragment.getLocalPreview(search).toString());
    }

    /** Types the keyword and taps the one note, notebook or contact found; the screen it opens. */
    private Activity tapFound(String keyword) throws Exception {
        MainTabActivity main = mainScreen();
        NewHomeSearchFragment search = openSearch(main);
        // As in the other tests, typing waits for the group cache. The wait for exactly one local
        // preview then makes its first item the only match.
        assertTrue(waitFor(() -> !NewHomeSearchFragment.getGroupCache(search).isEmpty()));
        ((EditText) search.getView().findViewById(R.id.home_search_input)).setText(keyword);
        assertTrue(waitFor(() -> NewHomeSearchFragment.getLocalPreview(search).size() == 1));
        ListView list = search.getView().findViewById(R.id.home_search_list);
        // Finds the row by the same object the preview holds, then clicks it as an item click.
        int row = position(list, NewHomeSearchFragment.getLocalPreview(search).get(0));
        list.performItemClick(null, row, row);
        return open(nextStarted(main));
    }

    @Test
    public void aFoundNoteOpensItsPageInItsNotebook() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        Activity page = tapFound("静夜思");
        // Waits for the note's text to load into tvContent; the page's title shows its notebook.
        assertTrue(waitFor(() -> "床前明月光".equals(((TextView) page.findViewById(R.id.tvContent)).getText().toString().trim())));
        assertEquals("古诗", ((TextView) page.findViewById(R.id.ctb_title)).getText().toString());
    }

    @Test
    public void aFoundNotebookOpensItsNotes() throws Exception {
        AccountTestSupport.signIn("student01", "study2024");
        // Notes are synced to the device first, and the wait for three notes in NoteDao ensures
        // the notebook has notes to list.
        NoteManager.getInstance(RuntimeEnvironment.getApplication()).syncNotes(); // the notes on the device
        assertTrue(waitFor(() -> NoteDao.getInstance(RuntimeEnvironment.getApplication()).queryNotes(null, null).size() == 3));
        Activity book = tapFound("古诗");
        assertEquals("古诗", ((TextView) book.findViewById(R.id.ctb_title)).getText().toString());
        ListView notes = book.findViewById(R.id.lvTopic);
        // getHeaderViewsCount() + 1 is the second row after any headers, where 静夜思 is expected.
        // More than two items must be present.
        assertTrue(waitFor(() -> notes.getAdapter().getCount() > 2
                && "静夜思".equals(String.valueOf(notes.getAdapter().getItem(notes.getHeaderViewsCount() + 1)))));
    }

    @Test
    public void aFoundContactOpensThePersonsInfo() throws Exception {
        AccountTestSupport.signIn("teacher01", "teach2024");
        // A teacher account finds one contact, and the info screen shows that contact's name.
        Activity info = tapFound("周远");
        assertTrue(waitFor(() -> "周远".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString())));
    }
}
