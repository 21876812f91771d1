/*
 * Declares the Retrofit endpoints for profile data and the base addresses ProfileRepository pairs
 * them with. Each method's relative path is resolved against the base URL set on the client that
 * creates the proxy. The constants are implicitly public static final, as in any interface.
 */
package app.profile.api;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import com.elnoren.mobile.login.personalInfo.ReponseResult;
import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.fanzhou.to.TMsg;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.MultipartBody;

public interface ProfileApi {
    String recUrl = "https://rec.service.example/";
    String useryUrl = "https://useryd.service.example/";

    String passportUrl = "https://passport2-api.service.example/";
    String moneyUrl = "https://money.service.example/";
    String mooc1Url = "https://mooc1-api.service.example/";

    String learnUrl = "https://learn.service.example/";
    /**
     * Same host as passportUrl but without the trailing slash; changePhone and getPhoneCode are
     * built against this one.
     */
    String passportHttpUrl = "https://passport2-api.service.example";

    @GET("api/points/info")
    Call<ResponseResult<Integral>> getPointsInfo();

    @GET("apis/money/getWalletBalance")
    Call<ResponseResult<String>> getWalletBalance(@Query("puid") String puid);

    @GET("api/extenduserinfo")
    Call<ResponseResult<UnitAccountData>> getExtendUserInfo(@Query("uid") String myPuid,
                                                            @Query("enc") String enc, @Query("last") int last);

    @GET("apis/user/getUser")
    Call<TMsg<UserProfile>> getUserProfile(@Query("myPuid") String myPuid, @Query("puid") String puid, @Query("uid") String uid);

    /**
     * Each map entry is sent as a URL-encoded form field in the POST body.
     */
    @FormUrlEncoded
    @POST("apis/user/updateUser")
    Call<ResponseResult> updateUser(@FieldMap Map<String, String> options);

    /**
     * The whole multipart body, with its file and uid parts, is sent as the request body.
     */
    @POST("apis/user/uploadhead")
    Call<TMsg<String>> uploadHead(@Body MultipartBody file);

    @GET("visit/phone/isOpenFace")
    Call<ResponseResult> isOpenFace();

    /**
     * No relative path: the caller's url argument is the whole target, resolved against the base
     * URL only if it is relative.
     */
    @GET
    Call<ReponseResult> fetchUrl(@Url String url);

    @GET("api/xxtchangephone")
    Call<PhoneEditResult> changePhone(@Query("countrycode") String countryCode,
                                      @Query("phone") String phone, @Query("rcode") String rcode);
}
