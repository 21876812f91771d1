/*
 * Tests the resource editor, reached through the subjects create menu's item 1, and the move
 * picker, reached through swipe button 1 of a row. The helpers lay out rv_resources, read its
 * titles, tap a row by title, and read a key's cfid from the server state. The first test selects
 * 课程表 and deletes it, then moves 单词本 into 空文件夹, where it takes cfid 12. The second test moves the
 * folder 数学资料 from its swipe menu: the picker refuses the folder itself with a toast, then moves
 * it into 空文件夹. Afterwards the subjects screen no longer lists it.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.ui.ResourceFolderFragment;
import server.StandInServer;

/** The subjects' resource editor: select, delete, move into a folder; the swipe menu's move. */
public class ResourceMoveTest extends WebTestBase {

    private static RecyclerView list(Activity editor) {
        RecyclerView list = editor.findViewById(R.id.rv_resources);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> titles(Activity editor) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static void tap(Activity editor, String title) {
        RecyclerView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns 0 for a key absent from the server, so an expected 0 holds when the entry was
     * deleted as well as when it stays with cfid 0.
     */
    private static long cfid(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            JsonObject res = item.getAsJsonObject();
            if (res.get("key").getAsString().equals(key)) {
                return res.get("cfid").getAsLong();
            }
        }
        return 0;
    }

    @Test
    public void tickedResourcesAreDeletedAndMovedIntoAPickedFolder() throws Exception {
        signIn();
        FragmentActivity screen = (FragmentActivity) ResourceFolderTest.openSubjects(mainScreen());
        ResourceFolderFragment fragment = (ResourceFolderFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        ((CToolbar) screen.findViewById(R.id.toolbar)).getRightAction2().performClick();
        ListView items = (ListView) ResourceFolderFragment.getPopupMenu(fragment).getContentView();
        items.performItemClick(null, 1, 0);
        Activity editor = open(nextStarted(screen));
        // The editor opens with all four top-level entries in the subjects screen's order.
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("课程表", "数学资料", "单词本", "空文件夹"))));

        tap(editor, "课程表");
        CToolbar toolbar = editor.findViewById(R.id.toolbar);
        // Each tap toggles a selection, and the toolbar title counts the selected items.
        assertEquals("已选择1项", toolbar.getTitleView().getText().toString());
        editor.findViewById(R.id.tv_delete).performClick();
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("数学资料", "单词本", "空文件夹"))));
        // a3, the key behind 课程表, no longer reports a cfid after the confirmed delete.
        assertEquals(0, cfid("a3"));

        tap(editor, "单词本");
        editor.findViewById(R.id.tv_move).performClick();
        // Pressing move turns the list into a folder picker, so only the two folders remain.
        assertEquals(Arrays.asList("数学资料", "空文件夹"), titles(editor));
        tap(editor, "空文件夹");
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(editor::isFinishing));
        // The confirmed move finishes the editor and gives 单词本 (a2) the cfid 12 of 空文件夹.
        assertEquals(12, cfid("a2"));
    }

    @Test
    public void theSwipeMenusMoveRefusesTheFolderItselfAndMovesItIntoAnother() throws Exception {
        signIn();
        Activity screen = ResourceFolderTest.openSubjects(mainScreen());
        idle(1000);
        ResourceFolderTest.menu(screen, "数学资料", 1);
        Activity editor = open(nextStarted(screen));
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("数学资料", "空文件夹"))));
        tap(editor, "数学资料");
        // A folder cannot be moved into itself; the tap only raises this toast and the picker
        // stays open.
        assertEquals("不能移动到该目录", ShadowToast.getTextOfLatestToast());
        tap(editor, "空文件夹");
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(12, cfid("f1"));
        // Once f1 sits inside 空文件夹, the subjects screen drops 数学资料 from its top level.
        assertTrue(waitFor(() -> ResourceFolderTest.titles(screen).equals(Arrays.asList("课程表", "单词本", "空文件夹"))));
    }
}
