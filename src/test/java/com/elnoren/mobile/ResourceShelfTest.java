/*
 * Tests the subscription centre opened from the mine tab's subscripLayout, its folder shelf opened
 * through tv_tertiary, and ResourceSelectorFragment hosted in a bare FragmentActivity. rows lays
 * out a ListView and collects the titled rows, while folder looks a server entry up by the
 * folderName inside its content JSON. The tests cover creating a folder with a public scope,
 * deleting a shelf row, a shelf reopened after another account signs in, the centre's mine,
 * friends and published filters, the centre after a notice was collected, and the selector's
 * search and collect. UI actions are checked against StandInServer.state() where they change the
 * server.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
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

import app.core.mobile.history.dao.SearchHistoryDao;
import app.resource.ui.ResourceManager2;
import server.StandInServer;

/** The subscription centre (mine tab), its folder shelf, and the resource selector (no opener in the tree). */
public class ResourceShelfTest extends WebTestBase {

    private static List<String> rows(FragmentActivity host) {
        return rows(host, R.id.lv_shelf);
    }

    /**
     * Lays the list out at 1080×1920 first so its rows exist as child views; children without
     * tv_title are left out.
     */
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
            // Entries whose content has no folderName compare against null, so only folders can
            // match, and a missing name gives null.
            if (name.equals(info.has("folderName") ? info.get("folderName").getAsString() : null)) {
                return info;
            }
        }
        return null;
    }

    /** The mine tab's subscriptions row opens the subscription centre. */
    private static FragmentActivity subscriptions() throws Exception {
        app.group.ui.MineFragment mine = MineTabTest.mineTab();
        mine.subscripLayout.performClick();
        FragmentActivity centre = open(nextStarted(mine.getActivity()));
        // The centre counts as loaded once lv_sub_data shows three titled rows.
        assertTrue(waitFor(() -> rows(centre, R.id.lv_sub_data).size() == 3));
        return centre;
    }

    /** Opens the centre's folder shelf, waits for its four rows and taps the item of its toolbar menu: the shelf. */
    private static FragmentActivity shelfMenuItem(FragmentActivity centre, int item) throws Exception {
        centre.findViewById(R.id.tv_tertiary).performClick();
        FragmentActivity host = open(nextStarted(centre));
        // The shelf is the host's first fragment, which getShelfMenu needs to reach the toolbar
        // menu's popup.
        FolderShelfFragment shelf = (FolderShelfFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> rows(host).size() == 4));
        ((CToolbar) host.findViewById(R.id.toolbar)).getRightAction().performClick();
        ((ListView) FolderShelfFragment.getShelfMenu(shelf).getContentView()).performItemClick(null, item, 0);
        return host;
    }

    @Test
    public void theShelfMakesAFolderWithItsScopeAndDeletesARow() throws Exception {
        signIn();
        FragmentActivity centre = subscriptions();
        FragmentActivity host = shelfMenuItem(centre, 2);
        // Menu item 2 starts the folder creator for a result, so it is taken from the
        // started-for-result queue rather than through nextStarted.
        Intent create = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity creator = open(create);
        // Submitting without a name only raises this toast.
        creator.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
        ((EditText) creator.findViewById(R.id.et_folder_name)).setText(" 英语资料 ");
        creator.findViewById(R.id.rbPublic).performClick();
        creator.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(creator::isFinishing));
        // The name was typed with spaces, yet it is found as 英语资料; shareType 0 is what the public
        // scope stores.
        assertEquals(0, folder("英语资料").get("shareType").getAsInt());
        shadowOf(host).receiveResult(create, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
        assertTrue(waitFor(() -> rows(host).contains("英语资料")));

        ListView list = host.findViewById(R.id.lv_shelf);
        int row = rows(host).indexOf("空文件夹");
        list.performItemClick(list.getChildAt(row), row, 0);
        // Tapping a shelf row opens an item dialog; item 2 deletes after the confirm dialog, and
        // the folder leaves both the shelf and the server.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ResourceFolderTest.clickPositive();
        assertTrue(waitFor(() -> !rows(host).contains("空文件夹")));
        assertEquals(null, folder("空文件夹"));
    }

    @Test
    public void aShelfRefreshedBeforeTheUserChangesShowsTheNextUserOnlyTheirOwnRows() throws Exception {
        signIn();
        FragmentActivity centre = subscriptions();
        shelfMenuItem(centre, 0);

        // Switching to another account before the shelf is opened again must leave none of user
        // 1001's rows behind: the new user sees only Timetable.
        AccountManager.getInstance().login(new Gson().fromJson("{\"uid\":\"100001\",\"puid\":\"200001\",\"name\":\"林晓\"}", Account.class));
        centre.findViewById(R.id.tv_tertiary).performClick();
        FragmentActivity next = open(nextStarted(centre));
        assertTrue(waitFor(() -> rows(next).equals(Arrays.asList("Timetable"))));
    }

    @Test
    public void theSubscriptionCentreShowsMineAndThoseFromOthers() throws Exception {
        signIn();
        FragmentActivity host = subscriptions();
        host.findViewById(R.id.tv_show_friends).performClick();
        // The friends filter shows only 单词本; mine plus my-publish shows two rows without it, and
        // tv_primary leads to ResSubjectActivity.
        assertEquals(Arrays.asList("单词本"), rows(host, R.id.lv_sub_data));
        host.findViewById(R.id.tv_show_mine).performClick();
        host.findViewById(R.id.tv_my_publish).performClick();
        assertEquals(2, rows(host, R.id.lv_sub_data).size());
        assertTrue(!rows(host, R.id.lv_sub_data).contains("单词本"));
        host.findViewById(R.id.tv_primary).performClick();
        assertEquals(ResSubjectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCentreListsTheUsersResourcesAfterANoticeWasCollected() throws Exception {
        signIn();
        TextView collect = NoticeDetailTest.openPushed().findViewById(R.id.btnRight2);
        // The collect button is polled until it reads 收藏 and is shown, and after the tap until it
        // reads 已收藏, so the centre opens only after the collect completed.
        assertTrue(waitFor(() -> "收藏".equals(collect.getText().toString()) && collect.isShown()));
        collect.performClick();
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        app.group.ui.MineFragment mine = MineTabTest.mineTab();
        mine.subscripLayout.performClick();
        FragmentActivity centre = open(nextStarted(mine.getActivity()));
        assertTrue(waitFor(() -> rows(centre, R.id.lv_sub_data).contains("单词本")));
        assertTrue(rows(centre, R.id.lv_sub_data).contains("期中考试安排"));
    }

    @Test
    public void theSelectorSearchesAChannelListAndCollectsIntoAPickedFolder() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceSelectorFragment selector = new ResourceSelectorFragment();
        Bundle args = new Bundle();
        // apiUrl names the channel list that the selector fetches and shows.
        args.putString("apiUrl", "https://mobile-learning.example/apis/market/channels");
        selector.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, selector).commitNow();
        ResourceManager2.getInstance().load(host, false);
        assertTrue(waitFor(() -> rows(host, R.id.lv_resources).size() == 2
                && ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));
        EditText keyword = host.findViewById(R.id.et_search_keyword);
        keyword.setText("LIB");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search keyword LIB matches Library, so matching ignores case; the search is also
        // saved to history under type 14.
        assertEquals(Arrays.asList("Library"), rows(host, R.id.lv_resources));
        assertTrue(waitFor(() -> SearchHistoryDao.getInstance(host).query(14, "LIB") != null));

        ListView list = host.findViewById(R.id.lv_resources);
        list.getChildAt(0).performClick();
        // Tapping a row opens a dialog whose item 2 collects the resource; m2 then appears on the
        // server with cfid 12, the value resources moved into 空文件夹 take in the other tests.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertTrue(waitFor(() -> collected("m2") != null));
        assertEquals(12, collected("m2").get("cfid").getAsLong());
    }

    /**
     * Returns user 1001's raw server entry for the key, or null while the collect has not reached
     * the server.
     */
    private static JsonObject collected(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
