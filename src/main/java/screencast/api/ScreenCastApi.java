/*
 * Declares the Retrofit service that pushes notes, messages, topics, notices, catalogs and
 * resources to the cast screen and reads the cast switch status. Methods returning Call<String> do
 * nothing until the caller executes or enqueues the call. The LiveData<Resource2<...>> return
 * types need a matching call adapter factory registered on the Retrofit instance that builds this
 * interface. Each form-encoded method sends every @Field as one entry of the request body.
 */
package screencast.api;

import android.arch.lifecycle.LiveData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import reader.epub.ui.Resource2;

import com.elnoren.study.screencast.bean.ScreenCastStatusResponseResult;

import java.util.Map;

/**
 * Retrofit service for the screen-cast endpoints. Relative paths resolve against the base URL of
 * the Retrofit instance. post, request and sendDuration take an absolute URL instead.
 */
public interface ScreenCastApi {
    /**
     * Same host as the absolute URLs built in ScreenCastUrls, except getPlayerUrl, which uses the
     * host in MOBILE_BASE_URL.
     */
    String WEB_BASE_URL = "https://x.learnhub.example/";
    String MOBILE_BASE_URL = "https://mobilelearn.learnhub.example/";

    @POST("apis/toScreen/noteToScreen")
    @FormUrlEncoded
    Call<String> sendNote(@Field("uuid") String uuid, @Field("opt") int opt);

    @POST("apis/toScreen/imMessageToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendMessage(@Field("panelid") String panelId, @Field("messageType") int messageType, @Field("puid") String puid, @Field("timeLong") long timeLong, @Field("atime") long atime, @Field("opt") int opt);

    @GET("apis/choiceClass/choice")
    Call<String> chooseClass(@Query("courseId") String courseId, @Query("classId") String classId);

    @POST("apis/toScreen/topicToScreen")
    @FormUrlEncoded
    Call<String> sendTopic(@Field("uuid") String uuid, @Field("topicId") String topicId, @Field("opt") int opt);

    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value in the map
     * when it builds the request.
     */
    @POST
    @FormUrlEncoded
    LiveData<Resource2<String>> post(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Each map entry is appended to the status path as one query parameter.
     */
    @GET("apis/toScreen/toScreenSwitchStatus")
    LiveData<Resource2<ScreenCastStatusResponseResult>> updateStatus(@QueryMap Map<String, Object> params);

    @POST("apis/toScreen/noticeToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendNotice(@Field("idCode") String idCode, @Field("opt") int opt);

    @POST("apis/toScreen/sendCmdToClient")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendCommand(@FieldMap Map<String, Object> fields);

    @POST("apis/toScreen/courseCatalogToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendCatalog(@Field("courseId") String courseId, @Field("opt") int opt);

    @GET
    LiveData<Resource2<String>> request(@Url String url);

    @POST
    @FormUrlEncoded
    LiveData<Resource2<String>> sendDuration(@Url String url, @Field("duration") String duration, @Field("type") int type);

    /**
     * sendDataPair, sendUrl and sendCastUrl all post to this same path and differ only in which
     * fields they send.
     */
    @POST("apis/toScreen/resourceToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendDataPair(@Field("uuid") String uuid, @Field("url") String url);

    @POST("apis/toScreen/resourceToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendUrl(@Field("url") String url, @Field("sendAllImg") int sendAllImg);

    @POST("apis/toScreen/resourceToScreen")
    @FormUrlEncoded
    LiveData<Resource2<String>> sendCastUrl(@Field("url") String url, @Field("type") int type);
}
