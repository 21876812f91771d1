/*
 * Tests the "my subjects" screen through its RecyclerView of swipe-menu rows. The helpers lay the
 * list out at a fixed 1080×1920, read row titles, tap a row's content, or tap one button of its
 * right-hand swipe menu. openSubjects starts ResSubjectActivity from the main screen and waits for
 * the four rows. The other test classes reuse it, along with titles, click, menu and
 * clickPositive. The tests check the order and stuck tag, opening a folder or a web link,
 * sticking, refused and allowed deletes, creating and renaming folders, a double tap on save, and
 * search. After each change they read the outcome from the screen and, where it matters, from
 * StandInServer.state().
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.ui.ResourceFolderFragment;
import server.StandInServer;

/** "my subjects" lists the user's folders and resources, stuck first; rows open, stick and delete. */
public class ResourceFolderTest extends WebTestBase {

    /**
     * Measures and lays the list out before every read; a RecyclerView creates no child views
     * before a layout pass, so title and row lookups would find nothing.
     */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.lv_subject);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_title view are skipped, so only titled rows are counted and
            // returned.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row showing the title, as the list holds it (its swipe menu around it). */
    private static View row(Activity screen, String title) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tv_title);
            if (view != null && view.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void click(Activity screen, String title) {
        // swipe_content wraps the row's own view inside the swipe layout; its first child takes
        // the row's click.
        ViewGroup content = row(screen, title).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content);
        content.getChildAt(0).performClick();
    }

    static void menu(Activity screen, String title, int item) {
        // swipe_right holds the swipe menu's buttons by position: the tests use 0 to stick, 1 to
        // move, 2 to rename and 3 to delete.
        ViewGroup right = row(screen, title).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right);
        right.getChildAt(item).performClick();
    }

    static Activity openSubjects(MainTabActivity main) throws Exception {
        ResSubjectActivity.start(main);
        Activity screen = open(nextStarted(main));
        // Four titled rows means the user's folders and resources have loaded; callers rely on
        // that before touching rows.
        assertTrue(waitFor(() -> titles(screen).size() == 4));
        return screen;
    }

    @Test
    public void foldersListStuckFirstAndOpenTheirResources() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        Activity screen = openSubjects(main);
        assertEquals(Arrays.asList("课程表", "数学资料", "单词本", "空文件夹"), titles(screen));
        // The stuck 课程表 comes first and carries the 置顶 tag.
        assertEquals("置顶", ((TextView) row(screen, "课程表").findViewById(R.id.tv_tag)).getText().toString());

        idle(1000);
        click(screen, "数学资料");
        Intent folder = nextStarted(screen);
        // A folder row opens the folder screen with its key in folderKey, and that screen lists
        // only the folder's own resource, 函数练习.
        assertEquals("f1", folder.getStringExtra("folderKey"));
        Activity inner = open(folder);
        assertTrue(waitFor(() -> titles(inner).equals(Arrays.asList("函数练习"))));
        assertEquals("数学资料", ((CToolbar) inner.findViewById(R.id.toolbar)).getTitleView().getText().toString());

        idle(1000);
        click(screen, "单词本");
        Intent page = nextStarted(screen);
        // A link resource such as 单词本 opens WebAppViewerActivity instead, with its URL inside the
        // WebViewerParams extra.
        assertEquals(WebAppViewerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://learn.example/apps/words", page.<WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
    }

    @Test
    public void stickingReordersAndOnlyEmptyFoldersAreDeleted() throws Exception {
        signIn();
        Activity screen = openSubjects(mainScreen());
        idle(1000);
        menu(screen, "单词本", 0);
        // Sticking 单词本 puts it at the top, ahead of the already stuck 课程表.
        assertTrue(waitFor(() -> titles(screen).equals(Arrays.asList("单词本", "课程表", "数学资料", "空文件夹"))));

        idle(1000);
        menu(screen, "数学资料", 3);
        // The first dialog asks for confirmation; the refusal for the non-empty 数学资料 arrives as a
        // second dialog, read through getLatestDialog, and the list keeps all four rows.
        clickPositive();
        assertEquals("文件夹中存在内容不允许删除",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message)).getText().toString());
        assertEquals(4, titles(screen).size());

        idle(1000);
        menu(screen, "空文件夹", 3);
        clickPositive();
        assertTrue(waitFor(() -> titles(screen).equals(Arrays.asList("单词本", "课程表", "数学资料"))));
        // Deleting 空文件夹 leaves four of the user's five entries on the server.
        assertEquals(4, StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001").size());
    }

    @Test
    public void foldersAreMadeFromTheCreateMenuAndRenamedFromTheSwipeMenu() throws Exception {
        signIn();
        FragmentActivity screen = (FragmentActivity) openSubjects(mainScreen());
        Intent create = newFolder(screen);
        saveFolder(screen, create, "英语资料");
        assertTrue(waitFor(() -> titles(screen).contains("英语资料")));

        idle(1000);
        menu(screen, "数学资料", 2);
        Intent edit = nextStarted(screen);
        assertEquals("数学资料", edit.getStringExtra("folderName"));
        // The rename goes through the same folder screen as creation, opened from swipe button 2
        // with the old name in folderName.
        saveFolder(screen, edit, "高数资料");
        assertTrue(waitFor(() -> titles(screen).contains("高数资料") && !titles(screen).contains("数学资料")));
    }

    @Test
    public void aSecondTapOnSaveWhileSavingMakesNoSecondFolder() throws Exception {
        signIn();
        FragmentActivity screen = (FragmentActivity) openSubjects(mainScreen());
        Activity creator = open(newFolder(screen));
        ((EditText) creator.findViewById(R.id.et_folder_name)).setText("英语资料");
        View save = ((CToolbar) creator.findViewById(R.id.toolbar)).getRightAction();
        save.performClick();
        // The second tap lands while the first save is still running; only one server entry may
        // hold the name afterwards.
        save.performClick();
        assertTrue(waitFor(creator::isFinishing));
        idle(1000);
        int made = 0;
        for (com.google.gson.JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            // Matching the name with its JSON quotes counts only content whose string value is
            // exactly 英语资料, not a longer name that contains it.
            made += item.getAsJsonObject().get("content").getAsString().contains("\"英语资料\"") ? 1 : 0;
        }
        assertEquals(1, made);
    }

    @Test
    public void searchFindsNamesAndAuthorsAndOpensAResourcesFolder() throws Exception {
        signIn();
        Activity screen = openSubjects(mainScreen());
        RecyclerView subjects = list(screen);
        // Child 0 of the subjects list is tapped here and opens the search screen.
        subjects.getChildAt(0).performClick();
        Activity search = open(nextStarted(screen));
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("单词");
        assertEquals(Arrays.asList("单词本"), results(search));
        keyword.setText("王老师");
        // The keyword 王老师 matches 函数练习 by author, and its result row names the folder that holds
        // it, 数学资料.
        assertEquals(Arrays.asList("函数练习"), results(search));
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        TextView folder = found.getChildAt(0).findViewById(R.id.tv_folder);
        assertEquals("数学资料", folder.getText().toString());
        folder.performClick();
        assertEquals("f1", nextStarted(search).getStringExtra("folderKey"));
    }

    private static List<String> results(Activity search) {
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < found.getChildCount(); i++) {
            titles.add(((TextView) found.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Taps 新建文件夹, the create menu's last item: the folder screen it starts. */
    private static Intent newFolder(FragmentActivity screen) {
        ResourceFolderFragment fragment = (ResourceFolderFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        ((CToolbar) screen.findViewById(R.id.toolbar)).getRightAction2().performClick();
        ListView items = (ListView) ResourceFolderFragment.getPopupMenu(fragment).getContentView();
        // The create menu's last position is 新建文件夹, whatever the number of items before it.
        items.performItemClick(null, items.getCount() - 1, 0);
        return nextStarted(screen);
    }

    /** Types the name into the folder screen, saves, and hands its result back to the list. */
    private static void saveFolder(Activity screen, Intent intent, String name) throws Exception {
        Activity creator = open(intent);
        ((EditText) creator.findViewById(R.id.et_folder_name)).setText(name);
        ((CToolbar) creator.findViewById(R.id.toolbar)).getRightAction().performClick();
        assertTrue(waitFor(creator::isFinishing));
        // receiveResult delivers the creator's result code and intent to the list screen as
        // onActivityResult would receive them, so the list learns of the new or renamed folder.
        shadowOf(screen).receiveResult(intent, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
    }

    /** Taps the positive button of the latest confirm dialog. */
    static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.ui_dialog_positive);
        button.performClick();
    }
}
