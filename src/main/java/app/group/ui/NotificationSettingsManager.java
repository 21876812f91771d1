/*
 * Sends notification-setting requests for the signed-in account and reports each response through
 * a ResultCallback. The manager is its own LifecycleOwner, marked RESUMED on construction, so the
 * LiveData returned by UserRepository can be observed with this object and delivers at once.
 * loadNotifyConfig and loadNotifyConfigForType feed the raw response into parseResult, which fills
 * a fresh ResponseResult and stores the display style. loadNotifyStatus and
 * loadNotifyStatusForType hand the repository's result to the callback as it is. Every method
 * reads the account from AccountManager at call time.
 */
package app.group.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.annotation.NonNull;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

import app.user.remote.UserRepository;
import app.common.util.StringUtils;
import app.mobile.feature.user.settings.WebViewHolder;

@NBSInstrumented
public class NotificationSettingsManager implements LifecycleOwner {

    public interface ResultCallback {

        void onResult(ResponseResult responseResult);
    }

    /**
     * Nothing in this class moves the registry past RESUMED, so observers added with this owner
     * stay active.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public UserRepository repository;

    public NotificationSettingsManager() {
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        repository = new UserRepository();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 这里不解析实体，直接解析原始数据
     */
    public void loadNotifyConfig(final Context context, final ResultCallback callback) {
        final Account account = AccountManager.getInstance().getAccount();
        final ResponseResult result = new ResponseResult<>();
        repository.getImUserInfo(account.getPuid())
                .observe(this, new RawDataResultObserver(this, context, account, result, callback));
    }

    /**
     * 按类型设置通知，并解析原始数据
     */
    public void loadNotifyConfigForType(final Context context, final int type,
            final ResultCallback callback){
        final Account account = AccountManager.getInstance().getAccount();
        final ResponseResult result = new ResponseResult<>();
        repository.setNotification(account.getPuid(), type)
                .observe(this, new ResultObserver(this, context, account, result, callback));
    }

    /**
     * 解析数据
     */
    void parseResult(Context context, Account account, String resultMsg, ResponseResult result) {
        // A blank response counts as result 0 with no message.
        if (StringUtils.isBlank(resultMsg)) {
            result.setResult(0);
        } else {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultMsg);
                // Example: {"result":1,"msg":{"entities":[{"notification_display_style":2}]}} sets
                // result 1, stores 2 in WebViewHolder.displayStyle and saves it under
                // displayStyleKey plus the uid. Only the first entity is read, and an empty array
                // stores nothing.
                int ret = jsonObject.optInt("result");
                result.setResult(ret);
                if (ret == 1) {
                    JSONObject jsonMsg = jsonObject.optJSONObject("msg");
                    JSONArray jsonArray = jsonMsg.getJSONArray("entities");
                    if (jsonArray.length() > 0) {
                        JSONObject notification = jsonArray.getJSONObject(0);
                        WebViewHolder.displayStyle = notification.optInt("notification_display_style");
                        WebViewHolder.putInt(context, WebViewHolder.displayStyleKey + account.getUid(),
                                WebViewHolder.displayStyle);
                    }
                } else {
                    // 操作失败
                    result.setMsg(jsonObject.optString("errorMsg"));
                }
            } catch (Exception e) {
                // The exception is printed and swallowed. The result keeps whatever was set before
                // the throw, for example 1 when msg or entities is missing.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户通知设置
     */
    public void loadNotifyStatus(ResultCallback callback){
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        // The observer passes the repository's result to the callback without parsing it.
        repository.getUserRemind(puid)
                .observe(this, new WxNoticeObserver(this, callback));
    }

    /**
     * 更新配置
     */
    public void loadNotifyStatusForType(int type, ResultCallback callback) {
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        repository.updateUserRemind(puid, type)
                .observe(this, new WxNoticeIndexObserver(this, callback));
    }
}
