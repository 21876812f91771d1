/*
 * Declares the Retrofit GET endpoints for reminder, IM, notification, app-info and password
 * requests. Each returns a Call that UserRepository enqueues. Paths are relative and resolve
 * against whichever base URL constant the client is built with, while setPassword takes a full URL
 * through @Url instead.
 */
package app.user.remote;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;
import com.elnoren.mobile.settings.loader.SetPwdResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi {
    String MESSAGE_BASE_URL = "http://message.studyapp.example/";
    String LEARN_BASE_URL = "http://learn.studyapp.example/";
    String PASSPORT_BASE_URL = "https://passport2-api.studyapp.example/";
    String APPS_BASE_URL = "https://apps.studyapp.example/";
    /**
     * Four placeholders, filled in order with name, old password, new password and uid by
     * UserRepository.buildPasswordUrl.
     */
    String RENEW_PWD_URL_FORMAT = PASSPORT_BASE_URL + "api/renew-pwd?name=%s&pwd=%s&newPwd=%s&hddUid=%s";

    @GET("apis/cuser/getUserRemind")
    Call<ResponseResult<WXNoticeResult>> getUserRemind(@Query("puid") String puid);

    @GET("apis/im/getImUserinfo")
    Call<ResponseResult> getImUserInfo(@Query("puid") String puid);

    @GET("apis/im/setNotification")
    Call<ResponseResult> setNotification(@Query("puid") String puid, @Query("notification_display_style") int style);

    @GET("apis/cuser/updateUserRemind")
    Call<ResponseResult<WXNoticeResult>> updateUserRemind(@Query("puid") String puid, @Query("remindState") int remindState);

    @GET("apis/apk/apkInfos4show.jspx")
    Call<ResponseResult> getApkInfos(@Query("apkid") String apkid);

    @GET
    Call<SetPwdResult> setPassword(@Url String url);
}
