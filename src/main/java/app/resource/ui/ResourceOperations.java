/*
 * Static entry points for resource actions against the server: loading subscriptions, adding and
 * moving resources into folders, collecting, uploading, confirming removal of a collection, and
 * deleting cached subscription files. Each request places its URL in a Bundle under apiUrl, often
 * with a UTF-8 multipart body, and is run by a DataLoadThread or a new Thread running a task
 * object. That listener or task then reports back through OperationCallback or LoadCallback.
 * Callbacks are optional, and null is checked before each direct call here. A shared main-looper
 * Handler is exposed for posting work back to the UI thread.
 */
package app.resource.ui;

import app.ApiUrls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elnoren.mobile.app.AppInfo;
import app.base.util.ImageLoader;
import app.common.util.StringUtils;
import app.config.AppPaths;
import app.common.dialog.ConfirmDialog;
import app.base.util.FileUtil;

@NBSInstrumented
public class ResourceOperations {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread no matter which
     * thread posts it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Cached subscriptions are subdirectories of subscriptDir, and their archives sit in its temp
     * subfolder as name.zip; deleteSubscriptCache relies on this layout.
     */
    public static final String subscriptDir = AppPaths.baseDir + File.separator + "subscript" + File.separator;
    public static final String tempDir = AppPaths.baseDir + File.separator + "subscript" + File.separator + "temp" + File.separator;

    /**
     * 从服务器加载订阅
     */
    public static void loadSubscript(final Context context, final String key, final String cataid, final String keyVal, final String msg,
                                     final boolean forceClose, final LoadCallback callback) {

        String url = null;

        // When forceClose is true, the URL has no user id; otherwise the current account's uid is
        // included, which needs a logged-in account.
        if (forceClose) {
            url = ApiUrls.getSubscriptUrl(keyVal, cataid);
        } else {
            url = ApiUrls.getUserSubscriptUrl(AccountManager.getInstance().getAccount().getUid(), keyVal, cataid);
        }

        final Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        DataLoadThread loadSubscriptTask = new DataLoadThread(context, 0, bundle);
        // The listener is attached before start, so it is in place before any result can arrive.
        loadSubscriptTask.setOnCompleteListener(new SubscriptLoadListener(callback, key));
        // onMessage gets the key and loading text before the thread starts, letting the caller
        // show progress first.
        if (callback != null) {
            callback.onMessage(key, msg);
        }

        loadSubscriptTask.start();
    }

    //根据url异步获取订阅的资源信息
    public static void loadSubscriptAsync(final Context context, final String key, final String cataid, final String keyVal, final String msg,
                                          final boolean forceClose, final LoadCallback callback) {
        // Identical to loadSubscript, which already does its loading on a DataLoadThread.
        loadSubscript(context, key, cataid, keyVal, msg, forceClose, callback);
    }

    public static void addResources(final Context context, final Account acc, final int mode, final Resource folder, String srcFolderName, final List resources, final List sourceResources, final OperationCallback callback, final String successMsg, final String errorMsg) {
        // Delegates unchanged to addResourcesToFolder; the raw List arguments are passed through
        // as List<Resource>.
        addResourcesToFolder(context, acc, mode, folder, srcFolderName, resources, sourceResources, callback, successMsg, errorMsg);
    }

    public static void submitResourceInfo(final Context context, final String content, final Resource folder, final LoadCallback callback) {
        // If content is not JSON, loadingMsg stays null and the default below applies. A missing
        // loadingMsg field gives an empty string instead, and a missing content object leaves the
        // source at 0.
        String loadingMsg = null;
        int resSource = 0;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(content);
            loadingMsg = json.optString("loadingMsg");
            JSONObject data = json.optJSONObject("content");
            resSource = data.optInt("_source_", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (loadingMsg == null)
                loadingMsg = "正在添加";
            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), Charset.forName("UTF-8")));
            // The folder's contents must be a FolderInfo; otherwise the cast throws, the exception
            // is caught below, and neither a request nor a callback follows.
            mpEntity.addPart("cfid", new StringBody("" + ((FolderInfo) folder.getContents()).getCfid(), Charset.forName("UTF-8")));
            mpEntity.addPart("source", new StringBody("" + resSource, Charset.forName("UTF-8")));
            mpEntity.addPart("resinfo", new StringBody(content, Charset.forName("UTF-8")));
            mpEntity.addPart("version", new StringBody(AppInfo.version, Charset.forName("UTF-8")));

            String url = ApiUrls.getAddResourceUrl();

            final Bundle bundle = new Bundle();
            bundle.putString("apiUrl", url);

            DataLoadThread loadSubscriptTask = new DataLoadThread(context, 0, bundle, mpEntity);
            loadSubscriptTask.setOnCompleteListener(new AddResourceListener(folder, callback, content));

            if (callback != null) {
                // onMessage receives the whole content string as its first argument.
                callback.onMessage(content, loadingMsg);
            }

            loadSubscriptTask.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void addResourcesToFolder(final Context context, final Account acc, final int mode, final Resource folder, String srcFolderName, final List<Resource> resources, final List<Resource> sourceResources, final OperationCallback callback, final String successMsg, final String errorMsg) {

        // An empty source list succeeds at once with status 1 and successMsg, and no request is
        // sent.
        if (sourceResources.isEmpty()) {
            if (callback != null) {
                Result result = new Result();
                result.setData(sourceResources);
                result.setStatus(1);
                result.setMessage(successMsg);
                callback.onResult(result);
            }
            return;
        } else {

            Result result = new Result();

            // Acts as a flag: it becomes 0 only once every part is built; otherwise the callback
            // gets the Result filled by DataParser.processError.
            int res = 1;

            MultipartEntity mpEntity = new MultipartEntity();

            try {

                JSONArray array = new JSONArray();
                for (Resource resource : sourceResources) {
                    JSONObject object = new JSONObject();
                    object.put("key", resource.getKey());
                    object.put("cataid", resource.getCataid());
                    object.put("content", resource.getContent());
                    // Resources with empty content send source 0; content that is not JSON throws
                    // here and aborts the whole batch.
                    object.put("source", StringUtils.isEmpty(resource.getContent()) ? 0 : NBSJSONObjectInstrumentation.init(resource.getContent()).optInt("_source_"));
                    array.put(object);
                }

                mpEntity.addPart("puid", new StringBody(acc.getPuid(), Charset.forName("UTF-8")));
                // srcFolderName is sent only in mode 0.
                if (mode == 0) {
                    mpEntity.addPart("srcFolderName", new StringBody(srcFolderName, Charset.forName("UTF-8")));
                }
                mpEntity.addPart("cfid", new StringBody("" + ((FolderInfo) folder.getContents()).getCfid(), Charset.forName("UTF-8")));
                mpEntity.addPart("data", new StringBody(array.toString(), Charset.forName("UTF-8")));

                res = 0;
            } catch (Exception e) {
                e.printStackTrace();
                DataParser.processError(context, result, e, null);
            }
            if (res == 0) {

                String url = ApiUrls.getMoveResourcesUrl();

                final Bundle bundle = new Bundle();
                bundle.putString("apiUrl", url);

                DataLoadThread task = new DataLoadThread(context, 0, bundle, mpEntity);
                task.setOnCompleteListener(new MoveResourcesListener(mode, sourceResources, folder, acc, callback));
                task.start();
            } else {
                if (callback != null) {
                    callback.onResult(result);
                }
            }


        }

    }

    /**
     * Reads cataid, key and content from the content JSON to choose the warning text and whether
     * removal is a pure delete. A course whose key contains tea is deleted, while other courses
     * are dropped. An app whose content yields the current account's puid is deleted, and anything
     * else is removed from the collection. Only the positive button's RemoveConfirmListener acts,
     * and invalid JSON shows no dialog.
     */
    public static void confirmRemoveCollection(final Activity activity, final String content, final LoadCallback callback) {
        try {
            JSONObject json = new JSONObject(content);

            String catId = json.optString("cataid");
            String key = json.optString("key");
            String url = json.optString("content");
            // The cancelling text is used only when the field is absent.
            String loadingMsg = json.optString("loadingMsg", "正在取消");
            String warm;
            boolean pureDel;
            if (StringUtils.isEqual(catId, ResourceParser.CATA_COURSE)) {
                if (key.contains("tea")) {
                    warm = "真的要删除课程吗(>_<)";
                    pureDel = true;
                } else {
                    warm = "真的要退课吗(>_<)";
                    pureDel = false;
                }
            } else if (StringUtils.isEqual(catId, ResourceParser.CATA_APP)) {
                if (StringUtils.isEqual(ContentDecoder.extractPuid(url), AccountManager.getInstance().getAccount().getPuid())) {// 自己创建的
                    warm = activity.getString(R.string.res_delete_collection, "(>_<)");
                    pureDel = true;
                } else {
                    warm = activity.getString(R.string.res_remove_collection, "(>﹏<)");
                    pureDel = false;
                }
            } else {
                warm = activity.getString(R.string.res_remove_collection, "(>﹏<)");
                pureDel = false;
            }


            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle("提示");
            dialog.setMessage(warm);
            dialog.setNegativeButton(activity.getString(R.string.res_cancel), new DialogCancelListener(dialog));
            dialog.setPositiveButton(activity.getString(R.string.res_ok), new RemoveConfirmListener(dialog, activity, content, catId, key, loadingMsg, pureDel, callback));
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The collect and upload entry points call onStart before their background work; onResult
     * carries the final Result.
     */
    public interface OperationCallback {
        public void onStart();

        public void onResult(Result result);
    }

    /**
     * onMessage is called here before each load starts; callers pass the request key or the whole
     * content string as its first argument, whatever the parameter name says.
     */
    public interface LoadCallback {
        public void onMessage(String cataid, String keyVal);

        public void onResultData(String cataid, Result result);
    }

    public static void collectResource(Context context, Resource destFolder, Resource resource, OperationCallback callback) {
        List<Resource> resources = new ArrayList<Resource>();
        resources.add(resource);
        // Mode 1 selects the collected-to-my-collection success text; no account is passed.
        collectResourcesWithMode(context, 1, destFolder, null, resources, callback);
    }

    public static void collectResourceOnline(Context context, Resource destFolder, Resource resource, OperationCallback callback) {
        // When ImageLoader.isDestroyed is true, nothing happens, not even onStart. Only the
        // application context reaches the worker thread.
        if (ImageLoader.isDestroyed(context)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (callback != null) {
            callback.onStart();
        }
        // A fresh Result is handed to the task for it to fill.
        new Thread(new CollectResourceTask(resource, destFolder, appContext, callback, new Result())).start();
    }

    public static void collectResources(Context context, Resource destFolder, String account, List<Resource> resources, OperationCallback callback) {
        collectResourcesWithMode(context, 0, destFolder, account, resources, callback);
    }

    /**
     * @param mode 为1时提示已收藏到我的收藏
     */
    public static void collectResourcesWithMode(Context context, int mode, final Resource destFolder, String account, List<Resource> resources, OperationCallback callback) {
        // Folder entries are filtered out before anything is sent. If none remain, the callback
        // gets an immediate success whose data is the empty list, and onStart is not called.
        final Context appContext = context.getApplicationContext();
        String successMsg = "";
        if (mode == 1) {
            successMsg = "已收藏到我的-收藏";
        } else {
            successMsg = "你已收藏了全部资源";
        }

        List<Resource> unknownTypeResources = new ArrayList<>();
        // Only cataid is compared, so folders are left out of sourceResources but still reach the
        // task within the full resources list.
        for (Resource item : resources) {
            if (!StringUtils.isEqual(item.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                unknownTypeResources.add(item);
            }
        }
        final List<Resource> sourceResources = unknownTypeResources;

        if (sourceResources.isEmpty()) {
            if (callback != null) {
                Result result = new Result();
                result.setData(sourceResources);
                result.setStatus(1);
                result.setMessage(successMsg);
                callback.onResult(result);
            }
            return;
        } else {

            Result result = new Result();

            if (callback != null) {
                callback.onStart();
            }
            // The filtered list and the original resources both go to the task, which runs on its
            // own thread with the application context.
            new Thread(new CollectResourcesTask(appContext, sourceResources, mode, destFolder, account, resources, callback
                    , successMsg)).start();

        }
    }

    /**
     * onStart fires on the caller's thread before the worker starts; the task receives the list as
     * given, without filtering.
     */
    public static void uploadResources(Context context, final List<Resource> resources, final OperationCallback callback) {
        final Context appContext = context.getApplicationContext();
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new UploadResourcesTask(appContext, resources, callback, new Result())).start();

    }

    public static void uploadResource(Context context, final Resource resource, final OperationCallback callback) {
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        uploadResources(context, resources, callback);
    }

    public static void uploadResourceList(Context context, List<Resource> resourceList, OperationCallback callback) {
        // Works on a copy, so later changes to resourceList affect neither the request nor the
        // listener.
        final List<Resource> uploadList = new ArrayList<>();
        uploadList.addAll(resourceList);

        try {
            JSONArray array = new JSONArray();
            // Only the cataid and key of each resource are sent, as a JSON array in the data part.
            for (Resource resource : uploadList) {
                JSONObject object = new JSONObject();
                object.put("cataid", resource.getCataid());
                object.put("key", resource.getKey());
                array.put(object);
            }

            // An empty list returns quietly without calling onStart or onResult.
            if (array.length() == 0) {
                return;
            }

            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("data", new StringBody(array.toString(), Charset.forName("UTF-8")));
            // The upload URL embeds the current account's uid.
            String url = ApiUrls.getUploadResourcesUrl(AccountManager.getInstance().getAccount().getUid());

            final Bundle bundle = new Bundle();
            bundle.putString("apiUrl", url);
            if (callback != null) {
                callback.onStart();
            }

            DataLoadThread loadTask = new DataLoadThread(context, 0, bundle, mpEntity);
            loadTask.setOnCompleteListener(new UploadCompleteListener(uploadList, callback));
            loadTask.start();
        } catch (Exception e) {
            // Failures while building the JSON or multipart body happen before onStart, so the
            // callback hears nothing.
            e.printStackTrace();
        }

    }

    /**
     * 删除订阅缓存
     */
    public static void deleteSubscriptCache(String catId, String content) {
        // Only app-type entries have cached files. For these, content is cut to the part after its
        // first underscore, and that name locates both the unpacked directory and the temp zip.
        // For example, content a_b_c becomes b_c, which removes subscriptDir/b_c and
        // tempDir/b_c.zip.
        if (StringUtils.isEqual(catId, ResourceParser.CATA_APP)) {
            if (content != null) {
                content = stripPrefix(content);
                final String filePath = tempDir + content + ".zip";
                final File cacheFile = new File(filePath);
                final File cacheFileDir = new File(subscriptDir + content);
                if (cacheFileDir.exists()) {
                    FileUtil.deleteDir(cacheFileDir);
                }
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }

    }

    public static String stripPrefix(String content) {
        // Cuts at the first underscore only; a string without one is returned unchanged, and one
        // ending in an underscore becomes empty.
        int index = content.indexOf("_");
        if (index != -1)
            content = content.substring(index + 1);
        return content;
    }
}
