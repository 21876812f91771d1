/*
 * Subscribes the current user to a resource sent by the page. Guests are sent to login and
 * unconfirmed logins stop early. Resources with cataid "100000002" are saved to the local resource
 * database, and the page is answered right away. The current user's own app resources are skipped.
 * Other resources are uploaded, either to the folder from FolderOperations when "ignoreFolder" is
 * 1, or to one the user picks in a selector. The upload path answers the page through
 * ResourceSaveCallback.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.jsbridge.JsClient;
import app.jsbridge.stats.ClientStats;
import app.profile.LoginChecker;
import app.resource.db.ResourceDbHelper;
import app.resource.ui.CourseResourceManager;
import app.resource.ui.FolderOperations;
import app.resource.ui.ResourceOperations;
import app.resource.ui.ResourceSelectorCallbacks;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 订阅资源
 *
 */
@JsClient(name = "CLIENT_SUBSCRIBE_RES")
@NBSInstrumented
public class SubscribeResClient extends ClientBase {

    public SubscribeResClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    /**
     * 订阅资源
     */
    private void subscribeResource(String data) {
        Resource resource = null;
        int ignoreFolder = 0;
        try {
            JSONObject object = new JSONObject(data);
            // ignoreFolder defaults to 0, so the folder selector is shown unless the page sends 1.
            ignoreFolder = object.optInt("ignoreFolder", 0);
            object.optInt("collectionFolder", 0);
            // A parse failure leaves resource null, and the method returns below without any reply
            // to the page.
            resource = GsonHolder.get().fromJson(data, Resource.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resource == null) {
            return;
        }

        String cataid = resource.getCataid();

        if (StringUtils.isEqual(cataid, "100000002")) {  // 保存到本地数据库
            saveResourceLocally(resource);
        } else {   // 上传到资源文件夹中
            Object contents= resource.getContents();
            // An AppInfo whose creator equals the current account's puid is not subscribed, and
            // the page gets no reply.
            if (contents instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) contents;
                if (appInfo.getOtherConfigs() != null) {
                    String creator = appInfo.getOtherConfigs().getCreator();
                    if (StringUtils.isEqual(creator, AccountManager.getInstance().getAccount().getPuid())) {
                        return;
                    }
                }
            }
            if (ignoreFolder == 1) { // 订阅到指定文件夹
                uploadResource(data, FolderOperations.of(getActivity()).getFolder());
            } else { // 否则弹出选择框进行选择
                fetchResource(data);
            }
        }
    }

    private void fetchResource(String data) {
        // The selector's callback receives this client and the raw data, so it can carry on with
        // the upload once a folder is chosen.
        ResourceSelectorCallbacks.select(getActivity(), new SelectResourceCallback(this, data));
    }

    @Override
    public void execute(String data) {
        // A fast repeat call is dropped before any login check, so a double tap subscribes only
        // once.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Guests are sent to login instead of subscribing, and the request is not resumed
        // afterward.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }

        if (!LoginChecker.check(activity, false)) {
            return;
        }
	    subscribeResource(data);
    }

    private void uploadResource(String data, Resource resource) {
        ResourceOperations.submitResourceInfo(getActivity(), data, resource, new ResourceSaveCallback(this));
    }

    private void saveResourceLocally(Resource resource) {
        if (StringUtils.isEqual(resource.getCataid(), "100000002")) {  // 保存到本地数据库
            ResourceDbHelper helper = ResourceDbHelper.getInstance(getActivity());
            String owner = AccountManager.getInstance().getAccount().getUid();
            // Existence is keyed by the account uid, the cataid and the resource key. A resource
            // the user already has is neither saved again nor answered.
            boolean exists = helper.exists(owner, resource.getCataid(), resource.getKey());
            if (!exists) {
                resource.setOwner(AccountManager.getInstance().getAccount().getUid());
                helper.save(resource);
                // After a new save, the course list is synced, the page is answered, and stats
                // record 1.
                CourseResourceManager.getInstance().syncMyCourses(this.getLifecycleOwner().getContext(), this.getLifecycleOwner());
                // Example: key "k1" gives {"key":"k1", "cataid":"100000002", "status":1}. The
                // values are inserted as they are, without JSON escaping.
                String result = String.format("{\"key\":\"%s\", \"cataid\":\"%s\", \"status\":%d}", resource.getKey(), resource.getCataid(), 1);
                sendResult(result);
                ClientStats.getInstance().record(1);
            }
        }
    }
}
