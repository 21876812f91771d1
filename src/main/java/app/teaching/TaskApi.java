/*
 * Declares Retrofit calls for course tasks and activities: listing, saving, renaming, moving,
 * deleting and status changes. Fixed paths are relative to the Retrofit base URL, and @Url methods
 * take a full address. Operations on several items send the ids or a prepared data string as one
 * text value rather than as a list.
 */
package app.teaching;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface TaskApi {

    /**
     * Acts on one activity by a long id, while setBatchTaskStatus below takes several ids in one
     * string.
     */
    @GET("ppt/taskAPI/setdel")
    LiveData<Resource2<Result>> setTaskStatus(@Query("aid") long activeId, @Query("status") int status);

    @GET()
    LiveData<Resource2<Result<List<ContactPersonInfo>>>> fetchContacts(@Url String url);

    @GET("ppt/taskAPI/batchsetdel")
    LiveData<Resource2<Result>> setBatchTaskStatus(@Query("aids") String activeIds, @Query("status") int status);

    @POST("ppt/taskAPI/updatetp")
    @FormUrlEncoded
    LiveData<Resource2<Result>> updateTask(@Field("id") String id, @Field("name") String name);

    @POST("apis/circle/getUserCircleTopicStats")
    @FormUrlEncoded
    LiveData<Resource2<Result>> getUserCircleTopicStats(@Field("puid") String puid, @Field("circleId") String circleId, @Field("bbsid") String bbsid, @Field("tags") String tags);

    /**
     * status goes as a String here, while setTaskStatus sends an int.
     */
    @GET("ppt/taskAPI/getTeacherActiveListV2")
    LiveData<Resource2<Result>> getTeacherActiveList(@Query("courseId") String courseId, @Query("classId") String classId, @Query("uid") String uid, @Query("mcode") String mcode, @Query("status") String status);

    /**
     * Every map entry becomes a query parameter, and Retrofit throws on a null key or value.
     */
    @GET("ppt/taskAPI/getList")
    LiveData<Resource2<Result<List<MissionListData>>>> getMissionList(@QueryMap Map<String, Object> map);

    /**
     * Uses the same endpoint and fields as saveTaskLive. This one returns a Call that the caller
     * must execute or enqueue, while the other returns LiveData.
     */
    @POST("ppt/taskAPI/savetp")
    @FormUrlEncoded
    Call<Result> saveTask(@Field("name") String name, @Field("courseId") String courseId, @Field("uid") String uid);

    @GET("ppt/taskAPI/getActiveDataV2")
    LiveData<Resource2<Result>> getActiveData(@Query("activeId") String activeId);

    @POST("ppt/taskAPI/moveActive")
    @FormUrlEncoded
    LiveData<Resource2<Result>> moveActive(@Field("aids") String activeIds, @Field("planId") String planId);

    @POST("ppt/taskAPI/savetp")
    @FormUrlEncoded
    LiveData<Resource2<Result>> saveTaskLive(@Field("name") String name, @Field("courseId") String courseId, @Field("uid") String uid);

    @POST("ppt/taskAPI/deltp")
    @FormUrlEncoded
    LiveData<Resource2<Result>> deleteTask(@Field("id") String id);

    @GET("ppt/taskAPI/asyncActiveLibdata")
    LiveData<Resource2<Result>> asyncActiveLibData(@Query("courseId") String courseId, @Query("uid") String uid, @Query("classId") String classId);

    /**
     * Returns DataModel, not Result, and posts to a class-management path rather than to taskAPI.
     */
    @POST("teachingClassPhoneManage/phone/update-clazzorder")
    @FormUrlEncoded
    LiveData<Resource2<DataModel>> updateClazzOrder(@Field("courseId") String courseId, @Field("cpi") String cpi, @Field("clazzIds") String clazzIds);

    /**
     * loadResult and reloadResult have the same signature and send the same kind of request; only
     * the method name differs.
     */
    @GET
    Call<Result> loadResult(@Url String url);

    /**
     * Uses the same field name as moveGroupActiveSort but posts under taskAPI, while the group
     * variant posts to groupAPI.
     */
    @POST("ppt/taskAPI/moveActivesort")
    @FormUrlEncoded
    LiveData<Resource2<Result>> moveActiveSort(@Field("data") String data);

    @GET
    Call<Result> reloadResult(@Url String url);

    @POST("ppt/taskAPI/movetp")
    @FormUrlEncoded
    LiveData<Resource2<Result>> moveTask(@Field("data") String data);

    @POST("ppt/groupAPI/moveActivesort")
    @FormUrlEncoded
    LiveData<Resource2<Result>> moveGroupActiveSort(@Field("data") String data);
}
