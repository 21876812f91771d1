package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.ui.FolderFragment;
import server.StandInServer;

/** A folder screen's batch edit ticks the folder's resources and moves them into another folder. */
public class ResourceBatchEditTest extends WebTestBase {

    /**
     * An exact 1080x1920 measure and layout pass is needed because an unlaid ListView has no child
     * views, so titles and tick would see zero rows; only rows fitting that height are found.
     */
    private static ListView list(Activity editor) {
        ListView list = editor.findViewById(R.id.lv_resources);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> titles(Activity editor) {
        List<String> titles = new ArrayList<>();
        ListView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Every row with a matching title is clicked, so duplicates are all toggled and no match does
     * nothing; clicking toggles, so ticking the same title twice unticks it.
     */
    private static void tick(Activity editor, String title) {
        ListView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_selector)).performClick();
            }
        }
    }

    /**
     * Scans the stored array under "1001" and returns null when no item has the key, so callers
     * chaining get would then throw NullPointerException.
     */
    private static JsonObject collected(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aFoldersTickedResourcesAreMovedIntoAnotherFolder() throws Exception {
        signIn();
        Activity screen = ResourceFolderTest.openSubjects(mainScreen());
        idle(1000);
        ResourceFolderTest.click(screen, "数学资料");
        android.support.v4.app.FragmentActivity inner = open(nextStarted(screen));
        // The folder must show exactly one row before its toolbar menu is used.
        assertTrue(waitFor(() -> ResourceFolderTest.titles(inner).size() == 1));
        FolderFragment folder = (FolderFragment) inner.getSupportFragmentManager().findFragmentById(android.R.id.primary)
                .getChildFragmentManager().findFragmentById(R.id.ui_fragment_container);
        ((CToolbar) inner.findViewById(R.id.toolbar)).getRightAction().performClick();
        ListView items = (ListView) FolderFragment.getFolderMenu(folder).getContentView();
        // The menu entry at position 1 opens the editor for this folder's resources.
        items.performItemClick(null, 1, 0);
        Activity editor = open(nextStarted(inner));
        assertEquals(Arrays.asList("函数练习"), titles(editor));
        TextView move = editor.findViewById(R.id.tv_move);
        // Move stays disabled until at least one row is ticked.
        assertFalse(move.isEnabled());

        tick(editor, "函数练习");
        assertEquals("已选择1项", ((CToolbar) editor.findViewById(R.id.toolbar)).getTitleView().getText().toString());
        idle(1000);
        move.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Choosing dialog item 1 is refused with a toast and the row stays.
        assertEquals("不能移动到该目录", ShadowToast.getTextOfLatestToast());

        idle(1000);
        move.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        // Choosing item 2 moves the ticked row out of the list and updates the stored item's cfid
        // to 12.
        assertTrue(waitFor(() -> titles(editor).isEmpty()));
        assertEquals(12, collected("a1").get("cfid").getAsLong());
    }

    /** Presses the row's drag handle and lifts the finger over the target row. */
    private static void drag(Activity editor, int from, int to) {
        ListView list = list(editor);
        View handle = list.getChildAt(from).findViewById(R.id.iv_drag);
        // The down event is dispatched to the handle, while the up event goes to the list one
        // pixel below the target's top, so the drop lands inside the target row.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View target = list.getChildAt(to);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, target.getTop() + 1, 0));
    }

    @Test
    public void theDragHandleReordersWithinAGroupAndSavesTheOrder() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        ResourceFolderTest.openSubjects(main);
        com.elnoren.mobile.resource.ResourceListEditorActivity.start(main, "");
        Activity editor = open(nextStarted(main));
        List<String> before = titles(editor);
        assertEquals("课程表", before.get(0));

        // Dropping row 3 onto row 0 leaves the order unchanged.
        drag(editor, 3, 0);
        assertEquals(before, titles(editor));

        drag(editor, 3, 1);
        List<String> after = new ArrayList<>(before);
        // Mirrors the expected move, e.g. [A,B,C,D] becomes [A,D,B,C].
        after.add(1, after.remove(3));
        assertEquals(after, titles(editor));
        // Waits until the moved item's stored record gains an order field, which must equal its
        // new index 1.
        assertTrue(waitFor(() -> collected(keyOf(after.get(1))).has("order")));
        assertEquals(1, collected(keyOf(after.get(1))).get("order").getAsInt());
    }

    private static String keyOf(String title) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            // Matching the title wrapped in quotes keeps a title from matching a longer one that
            // merely contains it; the first match wins, and null means no match.
            if (item.getAsJsonObject().get("content").getAsString().contains("\"" + title + "\"")) {
                return item.getAsJsonObject().get("key").getAsString();
            }
        }
        return null;
    }

    @Test
    public void theEditorLoadsTheResourcesItselfWhenTheTreeIsNotLoaded() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        // The resource tree is still empty, so the editor must fetch folder f1's resources itself.
        assertTrue(app.resource.ui.ResourceManager2.getInstance().getRootFolder().getSubResource().isEmpty());
        com.elnoren.mobile.resource.ResourceListEditorActivity.start(main, "f1");
        Activity editor = open(nextStarted(main));
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("函数练习"))));
    }
}
