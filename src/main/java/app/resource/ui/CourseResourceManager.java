/*
 * Keeps one shared manager for the user's course list and course folder tree. It starts loads and
 * syncs, opens a course, class or folder by fetching its items, and sends course selections,
 * order, sticking, renaming and deletion to the course API. Each request is built through
 * ApiClient with a parser and an enqueued callback object that receives this manager; most also
 * attach an AuthInterceptor whose callback gets the call's own arguments. The listener sets and
 * the loading flag are shared mutable state, which the static accessors expose to other holders of
 * the manager.
 */
package app.resource.ui;

import app.ApiUrls;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeResource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import okhttp3.Interceptor;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppContext;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.core.lib.task.AsyncExecutor;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.core.resource.ui.dao.CourseOrderDao;
import app.core.resource.ui.dao.HomeResourceDao;
import app.common.json.GsonHolder;
import com.android.common.utils.CommonUtils;
import app.common.util.StringUtils;

/**
 * 管理课程
 */
public class CourseResourceManager {
    /**
     * Preferences file prefix; the uid is appended so each user keeps a separate mcode, e.g. uid
     * 42 uses the file my_course_42.
     */
    public final static String MY_COURSE_PREFIX = "my_course_";
    /**
     * Used both as the field name in the sync response JSON and as the key in the per-user
     * preferences file.
     */
    public final static String KEY_MCODE = "mcode";
    /**
     * Handler on the main looper, for posting work onto the UI thread.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public ResourceProvider resourceProvider;
    /**
     * Set to true by load and checked there to skip overlapping loads; within this class only
     * setLoading can set it back to false.
     */
    public boolean loading;

    /**
     * Of this interface, load calls onStart for each registered listener, each call as its own
     * AsyncExecutor task.
     */
    public interface ListListener {
        public void onStart();

        public void onCoursesLoaded(List<Resource> resources);
    }

    /**
     * Receives tree and selection events, one method per notify method below; registered listeners
     * live in resourceListeners.
     */
    public interface ResourceListener {
        public void onChildrenChanged(Resource resource, List<Resource> children);

        public void onListUpdated(Resource resource, List<Resource> children);

        public void onListLoaded(List<Resource> merged);

        public void onResourceChanged(Resource oldResource, Resource newResource);

        public void onReset();

        public void onResourceSelected(Resource selectedResource);
    }

    /**
     * syncMyCourses calls onStart on each registered listener on the calling thread, before the
     * request goes out.
     */
    public interface LoadListener {
        public void onStart();

        public void onLoaded(List<Resource> dataList, String message, Result result);

        public void onError(String message);
    }

    /**
     * Requests in this class call onResourceLoaded as a start signal before sending; list-wide
     * submits pass null since no single resource applies.
     */
    public interface ResourceCallback {
        public void onResourceLoaded(Resource resource);

        public void onResourceResult(Resource resource, Result result);
    }

    public interface StateCallback {
        public void onResult(boolean success);
    }

    /**
     * Source of the current resource list and root; this class only stores, returns and clears it.
     */
    public interface ResourceProvider {
        public List<Resource> getResources();

        public Resource getRootResource();
    }

    /**
     * HashSets: a listener registered twice is stored once, notification order is unspecified, and
     * a null entry is allowed but skipped on dispatch.
     */
    public Set<ListListener> listListeners = new HashSet<>();
    public Set<LoadListener> loadListeners = new HashSet<>();
    public Set<ResourceListener> resourceListeners = new HashSet<>();

    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly built
     * instance to another thread.
     */
    public static volatile CourseResourceManager INSTANCE;

    public static CourseResourceManager getInstance() {
        if (INSTANCE == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (CourseResourceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CourseResourceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * These accessors return the manager's live sets, not copies, so changes made through them
     * affect later dispatch.
     */
    public static Set<ListListener> getListListeners(CourseResourceManager manager) {
        return manager.listListeners;
    }

    public static Set<LoadListener> getLoadListeners(CourseResourceManager manager) {
        return manager.loadListeners;
    }

    /**
     * Sets the flag and returns the same value; passing false is what lets the next load call
     * proceed.
     */
    public static boolean setLoading(CourseResourceManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    /**
     * Static bridges to the private parseMyCourses and loadCourseItems, passing the arguments
     * through unchanged.
     */
    public static Result parseMyCourseResult(CourseResourceManager manager, Context context, Account account, String json) {
        return manager.parseMyCourses(context, account, json);
    }

    public static void reloadCourseItems(CourseResourceManager manager, Resource resource, ResourceCallback callback, Context appContext,
                                         LifecycleOwner lifeOwner, int type, String courseId, String cpi) {
        manager.loadCourseItems(resource, callback, appContext, lifeOwner, type, courseId, cpi);
    }

    public void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public void clearResourceProvider() {
        resourceProvider = null;
    }

    /**
     * Each notify method walks resourceListeners on the caller's thread; a listener must not add
     * or remove listeners from inside its callback, since HashSet iteration then fails with
     * ConcurrentModificationException.
     */
    public void notifyListLoaded(List<Resource> merged) {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onListLoaded(merged);
            }
        }
    }

    public void notifyReset() {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onReset();
            }
        }
    }

    public void notifyResourceSelected(Resource selectedResource) {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onResourceSelected(selectedResource);
            }
        }
    }

    public void notifyChildrenChanged(Resource resource, List<Resource> children) {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onChildrenChanged(resource, children);
            }
        }
    }

    /**
     * Dispatches to onListUpdated; onListLoaded is reached only through notifyListLoaded.
     */
    public void notifyChildrenLoaded(Resource loadedResource, List<Resource> children) {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onListUpdated(loadedResource, children);
            }
        }
    }

    public void notifyResourceChanged(Resource oldResource, Resource newResource) {
        for (ResourceListener listener : resourceListeners) {
            if (listener != null) {
                listener.onResourceChanged(oldResource, newResource);
            }
        }
    }

    public void addResourceListener(ResourceListener listener) {
        resourceListeners.add(listener);
    }

    public void removeResourceListener(ResourceListener listener) {
        resourceListeners.remove(listener);
    }

    public void addListListener(ListListener listener) {
        listListeners.add(listener);
    }

    public void removeListListener(ListListener listener) {
        listListeners.remove(listener);
    }

    public void addLoadListener(LoadListener listener) {
        loadListeners.add(listener);
    }

    public void removeLoadListener(LoadListener listener) {
        loadListeners.remove(listener);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Builds the synthetic top folder: the resource's own cfid is -2, while the FolderInfo stored
     * as its JSON content has cfid -1 and takes its name from the note_root string.
     */
    public static Resource createRootResource() {
        Resource root = new Resource();
        root.setCataid(ResourceParser.CATA_RESOURCE_FOLDER);
        root.setCfid(-2l);
        FolderInfo info = new FolderInfo();
        info.setCfid(-1l);
        info.setFolderName(AppContext.get().getString(R.string.note_root));
        root.setContent(GsonHolder.get().toJson(info));
        return root;
    }

    /**
     * Follows parent links upward; a resource with no parent is its own root.
     */
    public static Resource getRootResource(Resource resource) {
        if (resource.getParent() == null) {
            return resource;
        }
        return getRootResource(resource.getParent());
    }

    /**
     * Builds the folder tree below the given resource from a flat list; attached items are removed from the list.
     */
    public static void attachChildren(Resource resource, List<Resource> resources) {
        // A child belongs here when its cfid equals this folder's FolderInfo cfid; e.g. items with
        // cfid -1, -1 and 7 under a folder whose FolderInfo cfid is -1 give two children, and the
        // third stays in the list.
        List<Resource> children = new ArrayList<>();
        for (Resource child : resources) {
            if (child.getCfid() == FolderHelper.getFolderInfo(resource).getCfid()) {
                child.setParent(resource);
                children.add(child);
            }
        }
        resource.setSubResource(children);
        // Removing attached items before recursing means each item is attached at most once and
        // deeper levels scan a shorter list; items whose folder never shows up remain in the
        // caller's list.
        resources.removeAll(children);
        // Only folder children recurse; any other child keeps the empty or earlier sub-resource
        // list it already had.
        for (Resource child : children) {
            if (StringUtils.isEqual(child.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                attachChildren(child, resources);
            }
        }
    }

    /**
     * Breadth-first search that first tests the start resource; children are tested as soon as
     * their parent is dequeued, and only folder children are queued, so subtrees under non-folder
     * children are never searched. Returns null when nothing matches.
     */
    public static Resource findResource(Resource resource, String cataid, String key) {
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(resource);
        while (queue.size() != 0) {
            Resource res = queue.poll();
            if (StringUtils.isEqual(res.getCataid(), cataid) && StringUtils.isEqual(res.getKey(), key)) {
                return res;
            }
            List<Resource> children = res.getSubResource();
            // A resource without a child list adds nothing to the queue.
            if (children == null) {
                continue;
            }
            for (Resource child : children) {
                if (StringUtils.isEqual(child.getCataid(), cataid) && StringUtils.isEqual(child.getKey(), key)) {
                    return child;
                }
                if (StringUtils.isEqual(child.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                    queue.add(child);
                }
            }
        }
        return null;
    }

    public void load(Context context) {
        // Returns silently for a null context, a guest account, or while a previous load is still
        // flagged.
        if (context == null || AccountManager.getInstance().isGuest()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        for (ListListener listener : listListeners) {
            if (listener != null) {
                // Start notices run as separate AsyncExecutor tasks, so listeners get them off the
                // calling thread.
                AsyncExecutor.execute(new ListStartRunnable(this, listener));
            }
        }
        // Only the application context is handed to the worker, so the caller's own context is not
        // held by the load.
        final Context appContext = context.getApplicationContext();
        // The load itself runs on a new plain thread, not on the executor.
        new Thread(new PreloadRunnable(this, appContext)).start();
    }

    public void openResource(final Context context, final LifecycleOwner lifeOwner, final Resource resource, final ResourceCallback callback) {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Dispatches on the unwrapped content type; for any other type nothing is requested and
        // the callback is not called.
        Object contents = ResourceUnwrapper.unwrap(resource);
        if (contents instanceof Clazz) {
            Clazz clazz = (Clazz) contents;
            // A class opens as folder items of type 1 with course id, class id and cpi, starting
            // at cfid 0.
            loadFolderItems(resource, callback, appContext, lifeOwner, 1,
                    clazz.course.id,
                    clazz.id,
                    clazz.cpi,
                    0);
        } else if (contents instanceof Course) {
            Course course = (Course) contents;
            String courseId = course.id;
            String cpi = course.cpi;
            // A course with nonzero roletype is listed as folder items of type 0 without a class
            // id; roletype 0 goes to the course items request instead.
            if (course.roletype != 0) {
                loadFolderItems(resource, callback, appContext, lifeOwner, 0,
                        courseId,
                        null,
                        cpi,
                        0);
            } else {
                loadCourseItems(resource, callback, appContext, lifeOwner, 0, courseId, cpi);
            }
        } else if (contents instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) contents;
            long cfid = folderInfo.getCfid();
            // A folder opens as type 2 by its own cfid and cpi, with no course or class id.
            loadFolderItems(resource, callback, appContext, lifeOwner, 2, null, null, folderInfo.getCpi(), cfid);
        } else if (contents instanceof ExcellentCourse) {
            loadExcellentCourse(resource, (ExcellentCourse) contents, callback);
        }
    }

    /**
     * onResourceLoaded fires before the request as a start signal; the parsed response arrives
     * through OpenResourceCallback. The FolderAuthCallback given to AuthInterceptor receives every
     * argument of this call.
     */
    public void loadFolderItems(Resource resource, ResourceCallback callback, Context appContext, LifecycleOwner lifeOwner,
                                int type, String courseId, String classId, String cpi, long cfid) {
        String url = ApiUrls.getFolderItemsUrl(courseId, classId, cfid, type, cpi);
        if (callback != null) {
            callback.onResourceLoaded(resource);
        }
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(appContext, lifeOwner, new FolderAuthCallback(this, resource, callback, appContext, lifeOwner, type, courseId, classId, cpi, cfid))})
                .parser(new FolderResultMapper(this, appContext))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class)
                .getFolderItems(url)
                .enqueue(new OpenResourceCallback(this, callback, resource));
    }


    private void loadCourseItems(final Resource resource, final ResourceCallback callback, final Context appContext, final LifecycleOwner lifeOwner,
                                 final int type, final String courseId, final String cpi) {
        if (callback != null) {
            callback.onResourceLoaded(resource);
        }
        // The Result starts empty and is passed to CourseBaseCallback together with the callback
        // and resource.
        Result result = new Result();
        // Reads the puid of the current account, so an account must be present when this runs.
        ApiClient
                .newBuilder()
                .parser(new CourseItemsResultMapper(this))
                .interceptors(new Interceptor[]{new AuthInterceptor(appContext, lifeOwner, new CourseItemsAuthCallback(this, resource, callback, appContext, lifeOwner, type, courseId, cpi))})
                .baseUrl(ApiConfig.BASE_URL)
                .create(ClassApiService.class)
                .getCourseItems(courseId, cpi, AccountManager.getInstance().getAccount().getPuid(), 1, cpi)
                .enqueue(new CourseBaseCallback(this, result, callback, resource));
    }


    private void loadExcellentCourse(final Resource resource, ExcellentCourse contents, ResourceCallback callback) {
        // Unlike the other loads, no auth interceptor is attached and onResourceLoaded is not
        // called first; the course is requested by its course id.
        Result result = new Result();
        ApiClient.newBuilder()
                .parser(new CourseBaseResponseParser(this))
                .baseUrl("http://course.example/").create(ClassApiService.class).getExcellentCourse(contents.getCourseId())
                .enqueue(new ResourceStatusCallback(this, result, callback, resource));
    }

    /**
     * No guest check here; the response is parsed by ElectiveCourseParser and its outcome reaches
     * the StateCallback through MyCourseFetchCallback.
     */
    public void fetchMyCourses(StateCallback callback) {
        String url = ApiUrls.getFetchMyCoursesUrl();
        ApiClient.newBuilder()
                .parser(new ElectiveCourseParser(this))
                .baseUrl(ApiConfig.BASE_URL)
                .create(ClassApiService.class).fetchMyCourseState(url)
                .enqueue(new MyCourseFetchCallback(this, callback));
    }

    public void syncMyCourses(Context context, LifecycleOwner lifeOwner) {
        if (context == null || AccountManager.getInstance().isGuest()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Start notices go out synchronously on the calling thread, before any network work.
        for (LoadListener listener : loadListeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
        // A stored mcode goes into the URL as decimal text, e.g. 7 becomes "7"; when loadMcode
        // returns -1, mcodeText stays empty.
        int mcode = loadMcode(appContext, AccountManager.getInstance().getAccount().getUid());
        String mcodeText = "";
        if (mcode != -1) {
            mcodeText += mcode;
        }
        String url = ApiUrls.getMyCourseListUrl(mcodeText);
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, lifeOwner, new ResourceRefreshCallback(this, appContext, lifeOwner))})
                .parser(new SyncResultMapper(this, appContext))
                .baseUrl(ApiConfig.BASE_URL)
                .create(ClassApiService.class).getMyCourseList(url)
                .enqueue(new SearchResultCallback(this, appContext));
    }

    /**
     * Turns the my-course JSON into a Result: status 1 with the stored course list on success,
     * status 0 with a message otherwise; rawData keeps the input text in both cases.
     */
    private Result parseMyCourses(Context context, Account account, String json) {
        Result result = new Result();
        result.setStatus(0);
        result.setRawData(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only result 1 counts as success; a missing result field reads as -1 and takes the
            // errorMsg branch.
            if (jsonObject.optInt("result", -1) == 1) {
                List<Resource> resources = new ArrayList<>();
                JSONArray channels = jsonObject.optJSONArray("channelList");
                if (channels != null) {
                    for (int i = 0; i < channels.length(); i++) {
                        Resource resource = ResourceParser.parse(channels.optJSONObject(i));
                        // Each parsed channel is tagged with the account uid before storage.
                        resource.setOwner(account.getUid());
                        resources.add(resource);
                    }
                }
                HomeResourceDao homeResourceDao = new HomeResourceDao(context);
                List<HomeResource> homeResources = homeResourceDao.getHomeResources(account.getUid());
                // home entries still in the channel list get fresh json, the others are deleted
                for (HomeResource homeResource : homeResources) {
                    boolean found = false;
                    for (Resource resource : resources) {
                        if (StringUtils.isEqual(homeResource.getCataid(), resource.getCataid())
                                && StringUtils.isEqual(homeResource.getKey(), resource.getKey())) {
                            homeResource.setResourceJson(GsonHolder.get().toJson(resource));
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        homeResourceDao.deleteHomeResource(homeResource.getUserId(), homeResource.getCataid(), homeResource.getKey());
                    }
                }
                // The whole home list, refreshed entries included, is written back after the
                // per-entry deletes.
                homeResourceDao.saveHomeResources(account.getUid(), homeResources);
                CourseOrderDao courseOrderDao = new CourseOrderDao(context);
                // Stuck courses (topsign 1) take their index in the response as order, the rest
                // take 0; e.g. B, A(top), C gives orders 0, 1, 0.
                for (int i = 0; i < resources.size(); i++) {
                    Resource resource = resources.get(i);
                    if (resource.getTopsign() == 1) {
                        resource.setOrder(i);
                    } else {
                        resource.setOrder(0);
                    }
                }
                courseOrderDao.saveResources(account.getUid(), resources);
                // The returned list is what CourseOrderDao reads back for the user after saving,
                // not the parsed list itself.
                List<Resource> savedResources = courseOrderDao.getResources(account.getUid());
                resources.clear();
                resources.addAll(savedResources);
                result.setStatus(1);
                result.setMessage(jsonObject.optString("msg"));
                result.setData(resources);
                // optInt gives 0 when the key is absent, so a response without mcode stores 0
                // rather than -1, and the next sync then sends "0".
                int mcode = jsonObject.optInt(KEY_MCODE);
                saveMcode(context, account.getUid(), mcode);
            } else {
                result.setStatus(0);
                result.setMessage(jsonObject.optString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            result.setMessage(CommonUtils.getErrorMessage(context, e));
        }
        return result;
    }

    private void saveMcode(Context context, String uid, int mcode) {
        // commit writes the preference before returning, so loadMcode can read it immediately
        // afterwards.
        context.getSharedPreferences(MY_COURSE_PREFIX + uid, Context.MODE_PRIVATE).edit().putInt(KEY_MCODE, mcode).commit();
    }

    private int loadMcode(Context context, String uid) {
        // -1 means no mcode was ever stored for this uid.
        return context.getSharedPreferences(MY_COURSE_PREFIX + uid, Context.MODE_PRIVATE).getInt(KEY_MCODE, -1);
    }

    public void submitMyCourseIds(Context context, List<Resource> courses, ResourceCallback callback) {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // A failure while building the array happens before onResourceLoaded, so the callback is
        // then never called; the exception is only printed.
        try {
            JSONObject course;
            JSONArray filterCourses = new JSONArray();
            // Only Clazz and Course contents are sent; e.g. a class of course 5 and class 9
            // becomes type 1, courseId 5, classId 9, a course 3 becomes type 0, courseId 3,
            // classId 0, and other resources are dropped.
            for (Resource res : courses) {
                Object contents = res.getContents();
                course = new JSONObject();
                if (contents instanceof Clazz) {
                    course.put("type", 1);
                    Clazz cls = (Clazz) contents;
                    course.put("courseId", cls.course.id);
                    course.put("classId", cls.id);
                    filterCourses.put(course);
                } else if (contents instanceof Course) {
                    course.put("type", 0);
                    Course c = (Course) contents;
                    course.put("courseId", c.id);
                    course.put("classId", 0);
                    filterCourses.put(course);
                }
            }
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("myCourseIds", new StringBody(filterCourses.toString(), Charset.forName("UTF-8")));
            if (callback != null) {
                // The start signal carries null because the request covers a whole list.
                callback.onResourceLoaded(null);
            }
            Map<String, String> map = new HashMap<>();
            // The array is sent as its JSON string form under myCourseIds.
            map.put("myCourseIds", filterCourses + "");
            Result result = new Result();
            ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL)
                    .create(ClassApiService.class).submitMyCourseIds(map)
                    .enqueue(new SubmitCoursesCallback(this, result, appContext, callback));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same course array as submitMyCourseIds plus each entry's cpi, and sends it with
     * catalogId taken from the target folder's FolderInfo cfid.
     */
    public void submitCatalogCourses(Context context, Resource resource, List<Resource> courses, ResourceCallback callback) {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        try {
            JSONObject course;
            JSONArray filterCourses = new JSONArray();
            for (Resource res : courses) {
                Object contents = res.getContents();
                course = new JSONObject();
                if (contents instanceof Clazz) {
                    course.put("type", 1);
                    Clazz cls = (Clazz) contents;
                    String cpi = cls.cpi;
                    course.put("courseId", cls.course.id);
                    course.put("classId", cls.id);
                    course.put("cpi", cpi);
                    filterCourses.put(course);
                } else if (contents instanceof Course) {
                    course.put("type", 0);
                    Course c = (Course) contents;
                    String cpi = c.cpi;
                    course.put("courseId", c.id);
                    course.put("classId", 0);
                    course.put("cpi", cpi);
                    filterCourses.put(course);
                }
            }
            if (callback != null) {
                callback.onResourceLoaded(null);
            }
            Map<String, String> map = new HashMap<>();
            map.put("catalogId", FolderHelper.getFolderInfo(resource).getCfid() + "");
            map.put("myCourseIds", filterCourses + "");
            Result result = new Result();
            ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL)
                    .create(ClassApiService.class).submitCatalogCourses(map)
                    .enqueue(new SubmitCatalogCallback(this, result, appContext, callback));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the course array without cpi fields; catalogId and cpi both come from the folder's
     * FolderInfo.
     */
    public void saveCourseOrder(Context context, LifecycleOwner lifeOwner, Resource resource, List<Resource> courses, ResourceCallback callback) {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        Context appContext = context.getApplicationContext();

        try {
            JSONArray array = new JSONArray();
            for (Resource res : courses) {
                Object contents = res.getContents();
                JSONObject course = new JSONObject();
                if (contents instanceof Clazz) {
                    course.put("type", 1);
                    Clazz cls = (Clazz) contents;
                    course.put("courseId", cls.course.id);
                    course.put("classId", cls.id);
                    array.put(course);
                } else if (contents instanceof Course) {
                    course.put("type", 0);
                    Course c = (Course) contents;
                    course.put("courseId", c.id);
                    course.put("classId", 0);
                    array.put(course);
                }
            }
            // Unlike the submit methods, the start signal here carries the folder resource.
            if (callback != null) {
                callback.onResourceLoaded(resource);
            }
            Map<String, String> map = new HashMap<>();
            map.put("catalogId", "" + FolderHelper.getFolderInfo(resource).getCfid());
            map.put("cpi", "" + FolderHelper.getFolderInfo(resource).getCpi());
            map.put("myCourseIds", array + "");
            // The auth callback adapter receives the context, folder, course list and callback of
            // this call.
            ApiClient.newBuilder()
                    .interceptors(new Interceptor[]{new AuthInterceptor(context, lifeOwner, new ResourceCallbackAdapter(this, context, lifeOwner, resource, courses, callback))})
                    .parser(new ResultParser(this, appContext))
                    .baseUrl(ApiConfig.BASE_URL)
                    .create(ClassApiService.class)
                    .saveCourseOrder(map)
                    .enqueue(new ResultCallback(this, callback, resource));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Sticks the course or course folder (topsign 1) or unsticks it (0). */
    public void stickCourse(Context context, Resource resource, int topsign, ResourceCallback callback) {
        // No guest check and no start signal; only uid, cataid, key and topsign are sent.
        Map<String, String> map = courseFields(resource);
        map.put("topsign", String.valueOf(topsign));
        courseService(context).stickCourse(map).enqueue(new ResultCallback(this, callback, resource));
    }

    public void renameCourseFolder(Context context, Resource folder, String name, ResourceCallback callback) {
        Map<String, String> map = courseFields(folder);
        map.put("name", name);
        courseService(context).renameCourseFolder(map).enqueue(new ResultCallback(this, callback, folder));
    }

    /** Takes the course out of the list; a folder's courses go back to the top. */
    public void deleteCourse(Context context, Resource resource, ResourceCallback callback) {
        // Of the stick, rename and delete calls, only this one sends the start signal before the
        // request.
        if (callback != null) {
            callback.onResourceLoaded(resource);
        }
        courseService(context).deleteCourse(courseFields(resource)).enqueue(new ResultCallback(this, callback, resource));
    }

    /**
     * Identifies a resource to the server by account uid, cataid and key; the current account must
     * exist because getAccount() is dereferenced.
     */
    private static Map<String, String> courseFields(Resource resource) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("cataid", resource.getCataid());
        map.put("key", resource.getKey());
        return map;
    }

    /**
     * Shared service for the stick, rename and delete calls: it uses ResultParser with the
     * application context and attaches no auth interceptor.
     */
    private ClassApiService courseService(Context context) {
        return ApiClient.newBuilder().parser(new ResultParser(this, context.getApplicationContext()))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class);
    }
}
