package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.ui.ResourceFolderFragment;
import app.resource.ui.ResourceManager2;
import server.StandInServer;

/** J3: the subjects list's batch edit ticks resources, moves them into a folder and deletes them. */
public class ResourceBatchEditTest extends WebTestBase {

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

    private static void tick(Activity editor, String title) {
        ListView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_selector)).performClick();
            }
        }
    }

    private static JsonObject collected(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void tickedResourcesAreMovedIntoAFolderAndDeleted() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        ResSubjectActivity.start(main);
        android.support.v4.app.FragmentActivity screen = open(nextStarted(main));
        assertTrue(waitFor(() -> ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));
        ResourceFolderFragment fragment = (ResourceFolderFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        ((CToolbar) screen.findViewById(R.id.toolbar)).getRightAction2().performClick();
        ListView items = (ListView) ResourceFolderFragment.getPopupMenu(fragment).getContentView();
        items.performItemClick(null, 1, 0);
        Activity editor = open(nextStarted(screen));
        assertEquals(Arrays.asList("课程表", "数学资料", "单词本", "空文件夹"), titles(editor));
        TextView move = editor.findViewById(R.id.tv_move);
        assertFalse(move.isEnabled());

        tick(editor, "数学资料");
        move.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("不能移动到该目录", ShadowToast.getTextOfLatestToast());
        tick(editor, "数学资料");

        tick(editor, "单词本");
        assertEquals("已选择1项", ((CToolbar) editor.findViewById(R.id.toolbar)).getTitleView().getText().toString());
        move.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(1);
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("课程表", "数学资料", "空文件夹"))));
        assertEquals(11, collected("a2").get("cfid").getAsLong());

        idle(1000);
        tick(editor, "课程表");
        editor.findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> titles(editor).equals(Arrays.asList("数学资料", "空文件夹"))));
        assertEquals(null, collected("a3"));
    }
}
