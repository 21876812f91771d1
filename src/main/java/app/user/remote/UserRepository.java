/*
 * Wraps the user endpoints as LiveData. Each method builds a client with ApiClient, picks that
 * endpoint's base URL, enqueues the call with a matching callback, and returns the new LiveData
 * before any value arrives. Every call makes its own LiveData, so observers see one result per
 * request and nothing is cached. Failures reach observers as a result object carrying only an
 * error message. The IM and notification requests also install a converter that keeps the raw body
 * text.
 */
package app.user.remote;

import app.core.common.error.ErrorMessages;
import app.protect.network.ApiClient;
import app.base.util.ImageLoader;
import app.common.util.StringUtils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;
import com.elnoren.mobile.settings.loader.SetPwdResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserRepository {

    /**
     * Static so that ApkInfoCallback can reach the private buildErrorResult.
     */
    public static ResponseResult errorResultOf(UserRepository repository, Throwable t) {
        return repository.buildErrorResult(t);
    }

    public LiveData<ResponseResult<WXNoticeResult>> getUserRemind(String puid) {
        MutableLiveData liveData = new MutableLiveData();
        ApiClient.get().baseUrl(UserApi.MESSAGE_BASE_URL).create(UserApi.class).getUserRemind(puid).enqueue(new UserRemindCallback(this, liveData));
        return liveData;
    }

    public LiveData<ResponseResult> getImUserInfo(String puid) {
        MutableLiveData liveData = new MutableLiveData();
        ApiClient.get().parser(new ImUserInfoConverter(this)).baseUrl(UserApi.LEARN_BASE_URL).create(UserApi.class).getImUserInfo(puid).enqueue(new ImUserInfoCallback(this, liveData));
        return liveData;
    }

    public LiveData<ResponseResult> setNotification(String puid, int value) {
        MutableLiveData liveData = new MutableLiveData();
        ApiClient.get().parser(new NotificationConverter(this)).baseUrl(UserApi.LEARN_BASE_URL).create(UserApi.class).setNotification(puid, value).enqueue(new NotificationSettingCallback(this, liveData));
        return liveData;
    }

    public LiveData<ResponseResult<WXNoticeResult>> updateUserRemind(String puid, int remindState) {
        MutableLiveData liveData = new MutableLiveData();
        ApiClient.get().baseUrl(UserApi.MESSAGE_BASE_URL).create(UserApi.class).updateUserRemind(puid, remindState).enqueue(new UserRemindUpdateCallback(this, liveData));
        return liveData;
    }

    /**
     * The old password goes into pwd and the new one into newPwd. uid must be non-null because it
     * is encoded unconditionally. A null name is formatted as the text null, and schoolid is
     * appended only when non-empty.
     */
    public String buildPasswordUrl(String name, String newPwd, String pwd, String uid, String schoolId) {
        // both passwords are sent encrypted
        String newPassword = ImageLoader.encrypt("PASSWORD_CIPHER_KEY", newPwd);
        String password = ImageLoader.encrypt("PASSWORD_CIPHER_KEY", pwd);
        try {
            // If encoding throws, the values not yet encoded keep their raw form and the URL is
            // still built.
            uid = URLEncoder.encode(uid, "UTF-8");
            if (name != null) {
                name = URLEncoder.encode(name, "UTF-8");
            }
            if (!StringUtils.isEmpty(schoolId)) {
                schoolId = URLEncoder.encode(schoolId, "UTF-8");
            }
        }catch(UnsupportedEncodingException ex){
            ex.printStackTrace();
        }
        String url = String.format(UserApi.RENEW_PWD_URL_FORMAT, name, password, newPassword, uid);
        if (!StringUtils.isEmpty(schoolId)) {
            url += "&schoolid=" + schoolId;
        }
        return url;
    }

    public LiveData<SetPwdResult> setPassword2(String name, String newPwd, String pwd, String uid, String schoolId) {
        MutableLiveData liveData = new MutableLiveData();
        String url = buildPasswordUrl(name, newPwd, pwd, uid, schoolId);
        // Uses ApiClient.getBasic rather than get. The absolute URL from buildPasswordUrl takes
        // the place of the base URL through @Url.
        ApiClient.getBasic().baseUrl(UserApi.PASSPORT_BASE_URL).create(UserApi.class).setPassword(url).enqueue(new SetPasswordCallback(this, liveData));
        return liveData;
    }

    public LiveData<ResponseResult> getApkInfos(String apkId) {
        MutableLiveData liveData = new MutableLiveData();
        ApiClient.get().baseUrl(UserApi.APPS_BASE_URL).create(UserApi.class).getApkInfos(apkId).enqueue(new ApkInfoCallback(this, liveData));
        return liveData;
    }

    /**
     * Same shape as the failure results that the other callbacks build inline.
     */
    private ResponseResult buildErrorResult(Throwable t) {
        String msg = ErrorMessages.getMessage(t);
        ResponseResult result = new ResponseResult();
        result.setMsg(msg);
        return result;
    }
}
