/*
 * Drives the home tab's web page through the CLIENT_SUBSCRIBE_RES message and the resource UI
 * classes, then checks the results against the server's recorded collections, the device database,
 * shared preferences and the ResourceManager2 folder tree. Each test signs in first, then either
 * posts from the page's WebView or calls the resource classes directly, and waits for asynchronous
 * work with waitFor before asserting. The collected helper reads the per-user resourceCollections
 * list from StandInServer's state, so assertions look at what the server stored rather than at
 * client memory. Several tests wait for the loaded root folder to hold four sub-resources before
 * picking a folder, and picking item 1 stores into the folder recorded as cfid 11.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.elnoren.mobile.resource.ResSubjectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.search.callbacks.HomeTabFragment;
import app.resource.ui.ResourceManager2;
import app.resource.db.ResourceDbHelper;
import server.StandInServer;

/** A page of the home tab subscribes resources into the user's folders or the course list. */
public class ResourceSubscribeTest extends WebTestBase {

    /**
     * Reaches the WebView inside the home tab's web fragment; messages posted from it reach the
     * client's subscribe handler, and the client's answers are loaded back into it as URLs.
     */
    private static WebView homeWeb(MainTabActivity main) {
        return HomeTabFragment.getWebAppFragment(homeTab(main)).getWebView();
    }

    /**
     * Returns the first collection entry for the user whose key matches, or null when none
     * matches; a user with no list yet is read as an empty array, so the lookup yields null
     * instead of throwing.
     */
    private static JsonObject collected(String uid, String key) {
        JsonArray list = StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray(uid);
        for (JsonElement item : list == null ? new JsonArray() : list) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void subscribingIntoTheRootFolderTellsThePageOnceAndRefusesTwice() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        // ignoreFolder is set, so no folder picker is shown and the item lands in the root,
        // recorded with cfid -1; the creator 2002 differs from the signed-in uid 1001, which the
        // next test shows matters.
        String app = "{\"cataid\":\"100000001\",\"key\":\"app9\",\"ignoreFolder\":1,\"loadingMsg\":\"正在订阅\","
                + "\"content\":{\"name\":\"Notes\",\"otherConfigs\":{\"creator\":\"2002\"}}}";
        postFromPage(web, "CLIENT_SUBSCRIBE_RES", app);
        // The answer is loaded as a URL that names the key; waiting for it means the server round
        // trip has finished before the server state is read.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("app9")));
        // The answer's JSON is escaped inside the URL, so backslashes are stripped before looking
        // for status 1.
        assertTrue(shadowOf(web).getLastLoadedUrl().replace("\\", "").contains("\"status\":1"));
        assertEquals(-1, collected("1001", "app9").get("cfid").getAsLong());
        assertTrue(collected("1001", "app9").get("content").getAsString().contains("Notes"));

        // Lets the first subscription's callbacks settle, so the toast check below sees only the
        // repeat's message.
        idle(1000);
        // Posting the same key again is refused: the user gets a toast and the page gets status 0.
        postFromPage(web, "CLIENT_SUBSCRIBE_RES", app);
        assertTrue(waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shadowOf(web).getLastLoadedUrl().replace("\\", "").contains("\"status\":0"));
    }

    @Test
    public void ownAppsAreNotSubscribedAndOtherFoldersArePicked() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        // The creator equals the signed-in uid 1001, so the app counts as the user's own and never
        // reaches the server, as the last assertion shows.
        postFromPage(web, "CLIENT_SUBSCRIBE_RES", "{\"cataid\":\"100000001\",\"key\":\"mine\",\"ignoreFolder\":1,"
                + "\"content\":{\"name\":\"Mine\",\"otherConfigs\":{\"creator\":\"1001\"}}}");
        idle(1000);
        // Opening the resource screen loads the folder tree; the picker below can list folders
        // only once the root holds its four entries.
        ResSubjectActivity.start(main);
        open(nextStarted(main));
        assertTrue(waitFor(() -> ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));
        // Without ignoreFolder the client asks which folder to use; item 0 of the list is the root
        // collection and item 1 the first sub folder.
        postFromPage(web, "CLIENT_SUBSCRIBE_RES", "{\"cataid\":\"100000001\",\"key\":\"app5\",\"content\":{\"name\":\"Quiz\"}}");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的收藏", picker.getListView().getAdapter().getItem(0));
        assertEquals("数学资料", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        assertTrue(waitFor(() -> collected("1001", "app5") != null));
        assertEquals(11, collected("1001", "app5").get("cfid").getAsLong());
        assertEquals(null, collected("1001", "mine"));
    }

    @Test
    public void aCourseIsKeptOnTheDeviceAndTheCourseListSynced() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        ResourceDbHelper db = ResourceDbHelper.getInstance(main);
        // Course subscriptions, with cataid 100000002, are written to the local database before
        // the page is answered, so the check right after the post needs no wait.
        assertFalse(db.exists("1001", "100000002", "c7"));
        postFromPage(web, "CLIENT_SUBSCRIBE_RES", "{\"cataid\":\"100000002\",\"key\":\"c7\",\"content\":{\"id\":\"c7\",\"name\":\"Physics\"}}");
        assertTrue(db.exists("1001", "100000002", "c7"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("c7"));
        // The course list sync then runs in the background and records the server's mcode, 5, in a
        // per-user preferences file.
        assertTrue(waitFor(() -> main.getSharedPreferences("my_course_1001", 0).getInt("mcode", -1) == 5));
    }

    @Test
    public void theDialogHostCollectsAResourceIntoAPickedFolder() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        // ResourceDialogHost needs ResourceManager2's tree already loaded, so load is called here
        // and the test waits for the four root entries.
        ResourceManager2.getInstance().load(main, false);
        assertTrue(waitFor(() -> ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));
        com.elnoren.mobile.resource.Resource resource = new com.elnoren.mobile.resource.Resource();
        resource.setCataid("100000001");
        resource.setKey("a9");
        resource.setContent("{\"name\":\"线性代数\"}");
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("resource", resource);
        // The resource travels as a Parcelable under "resource"; the host shows the folder picker
        // at once and finishes after the choice is stored.
        a.f.n.base.ActivityLauncher.launch(main, app.resource.ui.ResourceDialogHost.class, args);
        android.app.Activity host = open(nextStarted(main));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(waitFor(host::isFinishing));
        assertEquals(11, collected("1001", "a9").get("cfid").getAsLong());
    }

    @Test
    public void aRowsDeleteTakesTheResourceOutOfTheCollectionAndTheTree() throws Exception {
        signIn();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ResourceManager2.getInstance().load(host, false);
        assertTrue(waitFor(() -> ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));
        // The adapter gets its own copy of the root's children, so a delete has to reach both the
        // adapter's list and ResourceManager2's tree, and both are checked.
        app.resource.ui.HomeworkAdapter adapter = new app.resource.ui.HomeworkAdapter(host,
                new java.util.ArrayList<>(ResourceManager2.getInstance().getRootFolder().getSubResource()));
        // A one-element array lets the listener lambda record the status it hears; -1 means
        // nothing has been heard yet.
        final int[] heard = {-1};
        adapter.setListener((status, message) -> heard[0] = status);
        android.widget.ListView list = new android.widget.ListView(host);
        list.setAdapter(adapter);
        int row = 0;
        // Finds the row keyed a2 among the loaded entries; getItem would run past the end if a2
        // were not loaded.
        while (!adapter.getItem(row).getKey().equals("a2")) {
            row++;
        }
        // A freshly bound row view's delete control is clicked as a tap would; status 1 reports
        // success, after which the server entry, one of the four adapter rows and the tree node
        // for a2 are all gone.
        adapter.getView(row, null, list).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> heard[0] == 1));
        assertEquals(null, collected("1001", "a2"));
        assertEquals(3, adapter.getCount());
        assertEquals(null, ResourceManager2.getInstance().findResource("100000001", "a2"));
    }

    /**
     * Reads the message text of the latest dialog, which the delete confirmation fills in; it
     * expects that dialog to carry the ui_dialog_message view.
     */
    private static String dialogText() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message)).getText().toString();
    }

    @Test
    public void theResourceManagerUploadsAsksByPublisherAndKeepsOneDeviceCopy() throws Exception {
        signIn();
        // The upload names no user: the server takes the session's, as a sign-in leaves it.
        StandInServer.state().addProperty("session", "1001");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        app.resource.ui.ResourceManager manager = app.resource.ui.ResourceManager.getInstance();
        com.elnoren.mobile.resource.Resource own = new com.elnoren.mobile.resource.Resource();
        own.setCataid("100000001");
        own.setKey("a8");
        // The puid is the signed-in account's own, making this resource the user's;
        // showDeleteConfirm below words its question by whether the publisher matches.
        own.setContent("{\"name\":\"错题本\",\"puid\":\"" + com.elnoren.study.account.AccountManager.getInstance().getAccount().getPuid() + "\"}");
        final com.fanzhou.loader.Result[] uploaded = {null};
        // The upload is asynchronous; its result is caught in an array and polled, and the server
        // state is read only after it arrives.
        manager.uploadResource(host, own, new app.resource.ui.ResourceManager.UploadCallback() {
            public void onStart() {
            }

            public void onComplete(com.fanzhou.loader.Result result) {
                uploaded[0] = result;
            }
        });
        assertTrue(waitFor(() -> uploaded[0] != null));
        assertTrue(collected("1001", "a8").get("content").getAsString().contains("错题本"));

        final boolean[] confirmed = {false};
        app.resource.ui.ResourceManager.DeleteCallback onConfirm = new app.resource.ui.ResourceManager.DeleteCallback() {
            public void onConfirmed() {
                confirmed[0] = true;
            }

            public void onStart() {
            }
        };
        // For the user's own resource the dialog asks whether to delete it.
        manager.showDeleteConfirm(host, own, onConfirm);
        assertTrue(dialogText().contains("真的要删除该资源吗"));
        com.elnoren.mobile.resource.Resource others = new com.elnoren.mobile.resource.Resource();
        others.setCataid("100000001");
        others.setKey("a2");
        others.setContent("{\"name\":\"单词本\",\"puid\":\"200002\"}");
        // A resource from publisher 200002 gets the question about removing it from the collection
        // instead; only the positive button runs onConfirmed.
        manager.showDeleteConfirm(host, others, onConfirm);
        assertTrue(dialogText().contains("真的要移除该收藏吗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(confirmed[0]);

        com.elnoren.study.account.model.Account account = com.elnoren.study.account.AccountManager.getInstance().getAccount();
        // saveResourceFor succeeds both times for the same resource, yet the device store keeps a
        // single row for the owner.
        assertTrue(app.resource.ui.ResourceManager.saveResourceFor(manager, host, account, own));
        assertTrue(app.resource.ui.ResourceManager.saveResourceFor(manager, host, account, own));
        assertEquals(1, app.core.mobile.resource.data.ResourceStore.getInstance(host).queryByOwner(account.getUid()).size());
    }
}
