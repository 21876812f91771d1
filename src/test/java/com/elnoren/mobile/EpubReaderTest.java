/*
 * Drives EpubActivity end to end under Robolectric. epub() writes a small two-chapter EPUB into
 * the app's cache directory, and open() launches the reader with a CBook extra pointing at it.
 * Each test then polls with waitFor until the reader's asynchronous work settles, and checks the
 * views, the view model's session and the JSON kept in StandInServer.state(). The first test
 * depends on call order: it pages forward, bookmarks, jumps chapters and destroys the activity
 * before reopening the same file, so the second reader starts from what the first left behind.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import reader.epub.ui.PageRenderer;
import reader.epub.ui.Resource2;
import server.StandInServer;

/** The EPUB reader, opened as the note screens hand it a book ("cBook"), against the stand-in engine and server. */
public class EpubReaderTest extends AppTestBase {

    /**
     * Rebuilds the archive on every call at one fixed cache path, so each call overwrites the file
     * an earlier call wrote. The container points at OEBPS/content.opf, whose spine orders c1
     * before c2; the second manifest item puts href before id, so attribute order differs between
     * the two items.
     */
    static File epub() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.epub");
        StringBuilder longText = new StringBuilder();
        // Sixty repeats of the sentence make chapter one long enough to have a page 1, which the
        // next-page click and aDrawnPageKnowsItsChapterAndPage both rely on; chapter two is a
        // single short line.
        for (int i = 0; i < 60; i++) {
            longText.append("Seeds need water and light. ");
        }
        String[][] entries = {
                {"META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>"},
                {"OEBPS/content.opf", "<package><metadata><dc:title>Garden Notes</dc:title><dc:creator>Li Ming</dc:creator></metadata>"
                        + "<manifest><item id=\"c1\" href=\"one.xhtml\"/><item href=\"two.xhtml\" id=\"c2\"/></manifest>"
                        + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
                {"OEBPS/one.xhtml", "<html><head><title>Sowing</title></head><body><p>" + longText + "</p></body></html>"},
                {"OEBPS/two.xhtml", "<html><head><title>Harvest</title></head><body><p>Pick the beans in August.</p></body></html>"}};
        // try-with-resources closes the ZipOutputStream, which writes the archive's central
        // directory; each entry is closed before the next is put, and its text is stored as UTF-8
        // bytes.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume, so the caller gets a resumed
     * reader whose loading has begun. The CBook id book-7 is the key the first test later looks up
     * in the server state.
     */
    static ActivityController<EpubActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpubActivity.class)
                .putExtra("cBook", new CBook("book-7", path, "Garden Notes", ""));
        return Robolectric.buildActivity(EpubActivity.class, intent).setup();
    }

    @Test
    public void opensTheBookKeepsBookmarksAndGoesBackToWhereItWasLeft() throws Exception {
        String path = epub().getPath();
        ActivityController<EpubActivity> controller = open(path);
        EpubActivity reader = controller.get();
        // Opening is asynchronous, so both the opened flag and a drawn page must appear before any
        // view is checked.
        assertTrue(waitFor(() -> EpubActivity.isDocumentOpened(reader) && EpubActivity.getReaderView(reader).getDrawable() != null));
        assertEquals(View.GONE, EpubActivity.getLoadingView(reader).getVisibility());
        assertEquals("Garden Notes", EpubActivity.getTitleView(reader).getText().toString());
        assertEquals("Li Ming", EpubActivity.getViewModel(reader).getSession().getBook().getAuthor());
        // The guide overlay is expected on this first open; the reopen at the end expects it gone.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.epub_guide).getVisibility());
        // The reader is expected to post a read-time entry keyed by the book id, and the entry's
        // stored value is the empty string.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("reader").getAsJsonObject("readTime").has("book-7")));
        assertEquals("", StandInServer.state().getAsJsonObject("reader").getAsJsonObject("readTime").get("book-7").getAsString());

        BottomBar bar = reader.findViewById(R.id.epub_bottom_bar);
        assertTrue(BottomBar.getNextPageView(bar).isEnabled());
        // The next-page click must move the view to page 1 and also move the session bookmark to
        // page 1; the saved position the reopen depends on comes from that session state.
        BottomBar.getNextPageView(bar).performClick();
        assertTrue(waitFor(() -> EpubActivity.getReaderView(reader).getPage() == 1
                && EpubActivity.getViewModel(reader).getSession().getBookmark().pageNumber == 1));
        TextView bookmark = reader.findViewById(R.id.epub_bookmark);
        // Tapping the bookmark label should switch it to its marked text, add exactly one row to
        // the side panel's bookmark list and post a marks entry keyed by book-7.
        bookmark.performClick();
        assertTrue(waitFor(() -> "★ 已加书签".equals(bookmark.getText().toString())));
        assertEquals(1, EpubActivity.getSidePanel(reader).getBookmarkView().getAdapter().getCount());
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("reader").getAsJsonObject("marks").has("book-7")));

        ListView catalog = EpubActivity.getSidePanel(reader).getCatalogView();
        // The catalog has one row per spine item, two here; row 1's view is built and clicked
        // directly to jump to chapter two.
        assertEquals(2, catalog.getAdapter().getCount());
        catalog.getAdapter().getView(1, null, catalog).performClick();
        // The bookmark was made on chapter 0, page 1, so on chapter two the label must return to
        // its unmarked text.
        assertTrue(waitFor(() -> EpubActivity.getReaderView(reader).getChapter() == 1 && "☆ 书签".equals(bookmark.getText().toString())));
        // Chapter two is the last chapter and holds one short line, so the test expects no next
        // page.
        assertTrue(!BottomBar.getNextPageView(bar).isEnabled());
        // The first instance is taken all the way through pause, stop and destroy before the
        // second is opened on the same path.
        controller.pause().stop().destroy();

        EpubActivity again = open(path).get();
        // A non-null session bookmark shows the saved position was loaded, and the chapter check
        // below expects it to be chapter 1.
        assertTrue(waitFor(() -> EpubActivity.isDocumentOpened(again) && EpubActivity.getViewModel(again).getSession().getBookmark() != null
                && EpubActivity.getReaderView(again).getDrawable() != null));
        assertEquals(1, EpubActivity.getReaderView(again).getChapter());
        assertEquals(View.GONE, again.findViewById(R.id.epub_guide).getVisibility());
    }

    @Test
    public void aBookThatCannotBeOpenedShowsWhy() throws Exception {
        // none.epub is never written, so the open fails; the error view must show the file name,
        // the loading view must be hidden and the opened flag must stay false.
        EpubActivity reader = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.epub").getPath()).get();
        TextView error = EpubActivity.getErrorView(reader);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertTrue(error.getText().toString().contains("none.epub"));
        assertEquals(View.GONE, EpubActivity.getLoadingView(reader).getVisibility());
        assertTrue(!EpubActivity.isDocumentOpened(reader));
    }

    @Test
    public void aNoteMarkThatComesBackShowsOnItsPage() throws Exception {
        EpubActivity reader = open(epub().getPath()).get();
        assertTrue(waitFor(() -> EpubActivity.getReaderView(reader).getDrawable() != null));
        // As the note screen's result arrives (app.filepicker.ui.SaveNoteTask returns "pageMark").
        reader.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("pageMark", new PageMark(0, 0, "Water daily")));
        // The PageMark sent back with request code 1 and RESULT_OK is expected to become the mark
        // adapter's only item, with its note intact.
        assertTrue(waitFor(() -> EpubActivity.getMarkAdapter(reader).getCount() == 1));
        assertEquals("Water daily", EpubActivity.getMarkAdapter(reader).getItem(0).getNote());
    }

    @Test
    public void theNightStyleDarkensTheBarAndIsKept() throws Exception {
        EpubActivity reader = open(epub().getPath()).get();
        BottomBar bar = reader.findViewById(R.id.epub_bottom_bar);
        // Tapping the style label flips the panel to PANEL_STYLE; choosing night must recolour the
        // catalog label while leaving that panel on screen.
        BottomBar.getStyleLabel(bar).performClick();
        assertEquals(BottomBar.PANEL_STYLE, BottomBar.getPanelFlipper(bar).getDisplayedChild());
        BottomBar.getNightStyleView(bar).performClick();
        int night = reader.getResources().getColor(R.color.lib_reader_toolbar_text_night);
        assertEquals(night, BottomBar.getCatalogLabel(bar).getCurrentTextColor());
        assertEquals(BottomBar.PANEL_STYLE, BottomBar.getPanelFlipper(bar).getDisplayedChild());
        // The shadow of the drawable reports the resource it was created from, which is how the
        // selected night image is checked.
        assertEquals(R.drawable.lib_reader_reading_style_selected_night,
                shadowOf(BottomBar.getNightStyleView(bar).getDrawable()).getCreatedFromResId());
        // The choice is kept in the reader_page_config preferences as theme 3; since getInt falls
        // back to 0, a 0 here would mean nothing was written.
        assertEquals(3, reader.getSharedPreferences("reader_page_config", 0).getInt("theme", 0));
        // Going back to the default style must restore the catalog label's page-number colour.
        BottomBar.getDefaultStyleView(bar).performClick();
        assertEquals(reader.getResources().getColor(R.color.lib_reader_catalog_page_number), BottomBar.getCatalogLabel(bar).getCurrentTextColor());
    }

    @Test
    public void aDrawnPageKnowsItsChapterAndPage() throws Exception {
        EpubActivity reader = open(epub().getPath()).get();
        assertTrue(waitFor(() -> EpubActivity.isDocumentOpened(reader)));
        // Page 1 of chapter 0 exists only because chapter one was made long in epub().
        EpubPage page = new EpubPage(new EpubPage.Chapter(0), 1, 0);
        // A one-slot array lets the observer lambda store its result where the polling lambda can
        // read it, since captured locals must be effectively final.
        Resource2<EpubPage>[] result = new Resource2[1];
        // observeForever attaches the observer with no lifecycle owner, so it receives the result
        // without a started owner.
        new PageRenderer().renderPage(EpubActivity.getViewModel(reader).getSession(), page).observeForever(r -> result[0] = r);
        assertTrue(waitFor(() -> result[0] != null && result[0].isSuccess()));
        assertNotNull(page.getBitmap());
        assertEquals(0, page.getPageInfo().bookmark.chapterIndex);
        assertEquals(1, page.getPageInfo().bookmark.pageNumber);

        // Chapter 5 lies past the two-item spine, so rendering must fail with the exact message
        // asserted below.
        EpubPage missing = new EpubPage(new EpubPage.Chapter(5), 0, 0);
        new PageRenderer().renderPage(EpubActivity.getViewModel(reader).getSession(), missing).observeForever(r -> result[0] = r);
        // result[0] still holds the earlier success until this render posts, so the wait is for
        // isError rather than for a non-null result.
        assertTrue(waitFor(() -> result[0].isError()));
        assertEquals("页面绘制错误(error=2)", result[0].getMessage());
    }
}
