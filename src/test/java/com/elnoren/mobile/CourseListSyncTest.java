/*
 * Drives CourseResourceManager's sync of user 1001's course list and checks every place the result
 * lands. The load listener records each delivered list. The first test compares that list with the
 * stored order table, the ResourceCacheManager cache, the pruned home shortcuts and the saved
 * mcode preference. The second test repeats the sync, then opens the third entry, a folder, and
 * checks that its child course is attached beneath it and points back to it. Each test adds the
 * listener before syncing and removes it after the first delivery, so the recorded list holds
 * exactly one entry when it is read.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeResource;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.resource.ui.dao.CourseOrderDao;
import app.core.resource.ui.dao.HomeResourceDao;
import app.resource.ui.CourseResourceManager;
import app.resource.ui.ResourceCacheManager;

/** The user's course list is synced, stored in its order, and its folders are opened. */
public class CourseListSyncTest extends WebTestBase {
    /**
     * Every list passed to onLoaded, in delivery order; the tests poll until it holds one and then
     * read index 0.
     */
    private final List<List<Resource>> loaded = new ArrayList<>();
    /**
     * Resources reported through onResourceResult when a folder is opened; the second test polls
     * until one arrives.
     */
    private final List<Resource> opened = new ArrayList<>();

    private final CourseResourceManager.LoadListener listener = new CourseResourceManager.LoadListener() {
        public void onStart() {
        }

        public void onLoaded(List<Resource> dataList, String message, Result result) {
            loaded.add(dataList);
        }

        public void onError(String message) {
        }
    };

    @Test
    public void syncStoresStuckCoursesFirstPrunesHomeShortcutsAndKeepsTheMcode() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // A read through the DAO comes before the raw inserts below, which write straight into
        // home_resource of course_resource.db with user 1001.
        new HomeResourceDao(app).getHomeResources("1001");
        // Seeds two home shortcuts with empty JSON: "old" is not in the synced list and "c1" is,
        // so only one row is expected to survive the sync.
        for (String key : new String[]{"old", "c1"}) {
            app.openOrCreateDatabase("course_resource.db", 0, null).execSQL(
                    "INSERT INTO home_resource VALUES (?, ?, ?, ?)", new Object[]{"1001", "100000002", key, "{}"});
        }

        CourseResourceManager manager = CourseResourceManager.getInstance();
        manager.addLoadListener(listener);
        manager.syncMyCourses(app, null);
        // The sync answers asynchronously, so waitFor polls until the listener has seen one
        // delivery.
        assertTrue(waitFor(() -> loaded.size() == 1));
        manager.removeLoadListener(listener);

        List<Resource> courses = loaded.get(0);
        // c2 comes before c1 even though c1 sorts first by key, which is how the stuck-first order
        // shows up; f9 at index 2 is the folder that the second test opens.
        assertEquals(Arrays.asList("c2", "c1", "f9", "c3"), keys(courses));
        // The same key order must be persisted for user 1001 and also held by the
        // ResourceCacheManager singleton.
        assertEquals(keys(courses), keys(new CourseOrderDao(app).getResources("1001")));
        assertEquals(keys(courses), keys(ResourceCacheManager.getInstance().getResources()));
        // Only the c1 shortcut is left, and its JSON, seeded as {}, must now carry the synced
        // course's name.
        List<HomeResource> home = new HomeResourceDao(app).getHomeResources("1001");
        assertEquals(1, home.size());
        assertTrue(home.get(0).getResourceJson().contains("高等数学"));
        // The preferences file is named after the user (my_course_1001); a default of -1 makes a
        // missing mcode fail the assertion.
        assertEquals(5, app.getSharedPreferences("my_course_1001", 0).getInt("mcode", -1));
    }

    @Test
    public void openingAFolderHangsItsCoursesUnderIt() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        CourseResourceManager manager = CourseResourceManager.getInstance();
        manager.addLoadListener(listener);
        manager.syncMyCourses(app, null);
        assertTrue(waitFor(() -> loaded.size() == 1));
        manager.removeLoadListener(listener);
        // Index 2 of the synced order is f9, the folder.
        final Resource folder = loaded.get(0).get(2);
        manager.openResource(app, null, folder, new CourseResourceManager.ResourceCallback() {
            public void onResourceLoaded(Resource resource) {
            }

            public void onResourceResult(Resource resource, Result result) {
                opened.add(resource);
            }
        });
        assertTrue(waitFor(() -> opened.size() == 1));
        // Opening fills the folder's sub-resources with its single course c3, whose parent must be
        // this same folder object and whose contents are a Course named 音乐鉴赏.
        assertEquals(Arrays.asList("c3"), keys(folder.getSubResource()));
        assertEquals(folder, folder.getSubResource().get(0).getParent());
        assertEquals("音乐鉴赏", ((com.elnoren.misavio.common.model.Course) folder.getSubResource().get(0).getContents()).name);
    }

    /**
     * Maps resources to their keys in list order, so lists can be compared with assertEquals.
     */
    private static List<String> keys(List<Resource> resources) {
        List<String> keys = new ArrayList<>();
        for (Resource resource : resources) {
            keys.add(resource.getKey());
        }
        return keys;
    }
}
