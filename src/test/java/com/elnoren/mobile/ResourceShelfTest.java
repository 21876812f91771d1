package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** J8: the folder shelf and the subscriptions (the tree names no opener for either). */
public class ResourceShelfTest extends WebTestBase {

    private static List<String> rows(FragmentActivity host) {
        return rows(host, R.id.lv_shelf);
    }

    private static List<String> rows(FragmentActivity host, int listId) {
        ListView list = host.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                rows.add(title.getText().toString());
            }
        }
        return rows;
    }

    private static JsonObject folder(String name) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            JsonObject info = new JsonParser().parse(item.getAsJsonObject().get("content").getAsString()).getAsJsonObject();
            if (name.equals(info.has("folderName") ? info.get("folderName").getAsString() : null)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void theShelfMakesAFolderWithItsScopeAndDeletesARow() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FolderShelfFragment shelf = new FolderShelfFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        assertTrue(waitFor(() -> rows(host).size() == 4));

        ((CToolbar) host.findViewById(R.id.toolbar)).getRightAction().performClick();
        ListView menu = (ListView) FolderShelfFragment.getShelfMenu(shelf).getContentView();
        menu.performItemClick(null, 2, 0);
        Intent create = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity creator = open(create);
        creator.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
        ((EditText) creator.findViewById(R.id.et_folder_name)).setText(" 英语资料 ");
        creator.findViewById(R.id.rbPublic).performClick();
        creator.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(creator::isFinishing));
        assertEquals(0, folder("英语资料").get("shareType").getAsInt());
        shadowOf(host).receiveResult(create, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
        assertTrue(waitFor(() -> rows(host).contains("英语资料")));

        ListView list = host.findViewById(R.id.lv_shelf);
        int row = rows(host).indexOf("空文件夹");
        list.performItemClick(list.getChildAt(row), row, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(() -> !rows(host).contains("空文件夹")));
        assertEquals(null, folder("空文件夹"));
    }

    @Test
    public void subscriptionsShowMineAndThoseFromOthers() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyAndFriendsSubDataFragment()).commitNow();
        assertTrue(waitFor(() -> rows(host, R.id.lv_sub_data).size() == 3));
        host.findViewById(R.id.tv_show_friends).performClick();
        assertEquals(Arrays.asList("单词本"), rows(host, R.id.lv_sub_data));
        host.findViewById(R.id.tv_show_mine).performClick();
        host.findViewById(R.id.tv_my_publish).performClick();
        assertEquals(2, rows(host, R.id.lv_sub_data).size());
        assertTrue(!rows(host, R.id.lv_sub_data).contains("单词本"));
        host.findViewById(R.id.tv_primary).performClick();
        assertEquals(ResSubjectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
