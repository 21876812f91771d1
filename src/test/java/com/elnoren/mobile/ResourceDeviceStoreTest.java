/*
 * Drives the on-device resource store for user 1001 through FolderOperations and
 * ResourceFolderManager, then checks each step against both the store and StandInServer.state().
 * The first test loads the tree twice. The first load finds nothing stored and fills the store
 * from the server; the second reads the kept resources back. It then lists folders, assigns a
 * folder to a course, collects a resource and moves one, comparing the server's cfid with the
 * stored copy after each change. The second test signs in to the library through LoginCheckHost
 * and checks the store, the reloaded root folder and a picker fragment. Every asynchronous call
 * reports into an AtomicReference or AtomicInteger that waitFor polls, so each assertion runs only
 * after its callback has fired.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.core.mobile.resource.data.ResourceStore;
import app.mobile.module.resource.ResourceFolderManager;
import app.resource.ui.CollectItemHolder;
import app.resource.ui.FolderListLoader;
import app.resource.ui.FolderOperations;
import app.resource.ui.LoginCheckHost;
import app.resource.ui.ResourceSelectFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import app.resource.ui.ResourceManager2;
import server.StandInServer;

/** The second folder manager: the user's resources kept on the device, loaded, assigned, collected and moved. */
public class ResourceDeviceStoreTest extends AppTestBase {

    /**
     * Scans every resource the store keeps for owner 1001 and returns the one with the given key,
     * or null when none matches. Callers dereference the result directly, so a missing key shows
     * up as a NullPointerException rather than as an assertion message.
     */
    private static Resource stored(String key) {
        for (Resource r : ResourceStore.getInstance().queryByOwner("1001")) {
            if (r.getKey().equals(key)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Reads the cfid that the server state holds for the key in user 1001's resourceCollections
     * array. Long.MIN_VALUE marks an absent key, so comparing it against a real cfid fails instead
     * of matching a default of zero.
     */
    private static long serverCfid(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            JsonObject res = item.getAsJsonObject();
            if (res.get("key").getAsString().equals(key)) {
                return res.get("cfid").getAsLong();
            }
        }
        return Long.MIN_VALUE;
    }

    @Test
    public void theDeviceKeepsTheUsersResourcesThroughLoadAssignCollectAndMove() throws Exception {
        WebTestBase.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // A bare Robolectric activity serves as the host argument that the folder manager and
        // loaders take.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FolderOperations ops = FolderOperations.of(app);
        AtomicReference<Resource> tree = new AtomicReference<>();
        // Nothing stored yet: an empty tree now, the server's resources kept on the device.
        ops.loadStoredTree(app, tree::set);
        // The first load answers with an empty tree while the server's five resources are written
        // to the store. The wait covers both, so the second load below is sure to read them.
        assertTrue(waitFor(() -> tree.get() != null && ResourceStore.getInstance().getCount() == 5));
        assertEquals(0, tree.get().getSubResource().size());
        // Clearing the reference lets the next waitFor tell the second load's tree apart from the
        // first.
        tree.set(null);
        ops.loadStoredTree(app, tree::set);
        assertTrue(waitFor(() -> tree.get() != null));
        // Now read from the store: four top-level entries with a3 first. ResourceMoveTest shows a3
        // as 课程表, the stuck row.
        assertEquals(4, tree.get().getSubResource().size());
        assertEquals("a3", tree.get().getSubResource().get(0).getKey());

        AtomicReference<List> folders = new AtomicReference<>();
        ResourceFolderManager.getInstance().loadStoredFolders(app, FolderOperations.getAccount(), host,
                (c, list, account) -> folders.set(list));
        assertTrue(waitFor(() -> folders.get() != null));
        assertEquals(2, folders.get().size());

        // A folder takes the course with everything in it.
        AtomicReference<List<Resource>> assigned = new AtomicReference<>();
        // Assigning folder f1 to course c1 reports two resources, and loading c1 afterwards
        // returns the same two. The course takes the folder together with what it holds.
        ops.assignOwner(app, "1001", Collections.singletonList(stored("f1")), "c1", host, assigned::set);
        assertTrue(waitFor(() -> assigned.get() != null));
        assertEquals(2, assigned.get().size());
        AtomicReference<List> course = new AtomicReference<>();
        ops.loadCourseResources(app, FolderOperations.getAccount(), "c1", host, (c, list, account) -> course.set(list));
        assertTrue(waitFor(() -> course.get() != null));
        assertEquals(2, course.get().size());

        // Collected online into 数学资料: the server's copy is kept on the device.
        Resource quiz = new Resource();
        quiz.setCataid("100000001");
        quiz.setKey("app5");
        quiz.setContent("{\"name\":\"Quiz\"}");
        // Integer.MIN_VALUE means onCollected has not run yet; any result it passes ends the wait.
        AtomicInteger collected = new AtomicInteger(Integer.MIN_VALUE);
        ResourceFolderManager.getInstance().collectToDevice(app, "1001", "c1", quiz, 11, new CollectItemHolder.Callback() {
            @Override
            public void onResourceIdentified(String owner, String cataid, String key) {
            }

            @Override
            public void onResourceLoaded(Resource resource) {
            }

            @Override
            public void onCollected(int result) {
                collected.set(result);
            }
        });
        // The test expects result 1 and then finds cfid 11, the value passed to collectToDevice,
        // for app5 on both the server and the device.
        assertTrue(waitFor(() -> collected.get() != Integer.MIN_VALUE));
        assertEquals(1, collected.get());
        assertEquals(11, serverCfid("app5"));
        assertEquals(11, stored("app5").getCfid());

        // Moved into 空文件夹: the server, the device and the folder's list follow.
        AtomicReference<Result> moved = new AtomicReference<>();
        // f2 is fetched once, so the same object is the move target and the folder
        // FolderListLoader lists afterwards.
        Resource empty = stored("f2");
        // The singleton is copied into an ArrayList so moveToFolder gets a mutable list instead of
        // the immutable one Collections.singletonList returns.
        ops.moveToFolder(app, new ArrayList<>(Collections.singletonList(stored("a1"))), empty,
                new FolderOperations.FolderCallback() {
                    @Override
                    public void onLoaded(Context context, List resources, com.elnoren.study.account.model.Account account) {
                    }

                    @Override
                    public void onSaved(Context context, Result result) {
                        moved.set(result);
                    }
                });
        assertTrue(waitFor(() -> moved.get() != null));
        assertEquals("操作成功", moved.get().getMessage());
        // After the move, a1 carries cfid 12 on the server and in the store, the value
        // ResourceMoveTest sees for resources moved into 空文件夹.
        assertEquals(12, serverCfid("a1"));
        assertEquals(12, stored("a1").getCfid());
        AtomicReference<List> inEmpty = new AtomicReference<>();
        // Page 0 of the emptied folder's list now starts with a1.
        new FolderListLoader(host, empty, 0, (folder, list, page) -> inEmpty.set(list)).load();
        assertTrue(waitFor(() -> inEmpty.get() != null));
        assertEquals("a1", ((Resource) inEmpty.get().get(0)).getKey());
    }

    @Test
    public void signingInToTheLibraryKeepsTheResourcesAndReloadsTheTree() throws Exception {
        WebTestBase.signIn();
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        // The success flag lands in signedIn, which stays null until the callback fires.
        new LoginCheckHost(app, FolderOperations.getAccount(), (success, message) -> signedIn.set(success)).check(true);
        assertTrue(waitFor(() -> signedIn.get() != null));
        assertTrue(signedIn.get());
        assertTrue(FolderOperations.isLoggedIn(app));
        // Sign-in leaves all five resources in the store, while the root folder reloads to its
        // four top-level entries on its own, hence the wait.
        assertEquals(5, ResourceStore.getInstance().queryByOwner("1001").size());
        assertTrue(waitFor(() -> ResourceManager2.getInstance().getRootFolder().getSubResource().size() == 4));

        // The picker over the kept resources shows them once the cloud disk answered for the user.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceSelectFragment picker = new ResourceSelectFragment();
        Bundle args = new Bundle();
        // With needCloudAuth set, the list fills only after the cloud disk check answers, so the
        // adapter's count is polled rather than read once.
        args.putBoolean("needCloudAuth", true);
        picker.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its ListView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        ListView list = (ListView) picker.getView();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        assertEquals("课程表", list.getAdapter().getItem(0));
        // Checking row 1 of the list makes getCheckedResources return exactly one resource.
        list.setItemChecked(1, true);
        assertEquals(1, picker.getCheckedResources().size());
    }
}
