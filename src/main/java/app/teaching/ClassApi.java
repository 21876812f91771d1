/*
 * Declares Retrofit calls for class management and course data folders. Each method maps either to
 * a path relative to the Retrofit base URL or to a whole address passed through @Url. Each returns
 * LiveData wrapping a Resource2, so the Retrofit instance that creates it needs a call adapter for
 * LiveData. Form posts send every map entry as a field.
 */
package app.teaching;

import reader.epub.ui.Resource2;

import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.course.bean.CoursePrepareResponse;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;

import app.teaching.model.ResourceItem;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface ClassApi {

    /**
     * type and isprivate go as integers, and assigneds is a single string the caller must build.
     */
    @GET("teachingClassManage/updateClassAssigned")
    LiveData<Resource2<Result>> updateClassAssigned(@Query("type") int type, @Query("classId") String classId,
                                                  @Query("isprivate") int isPrivate, @Query("assigneds") String assigneds);

    /**
     * The whole address comes from the caller and replaces the base URL.
     */
    @GET()
    LiveData<Resource2<TListData<ContactPersonInfo>>> loadContacts(@Url String url);

    /**
     * The list is paged: page and pageSize pick the slice, and cpi is sent as given.
     */
    @GET("teachingClassPhoneManage/phone/getclazzmanage")
    LiveData<Resource2<Result<List<TeacherAssignClazz>>>> getClazzManage(@Query("courseId") String courseId,
                                                                         @Query("page") int page,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("cpi") String cpi);

    /**
     * Retrofit throws IllegalArgumentException when the request is built if the map holds a null
     * key or a null value.
     */
    @POST("phone/data/mkdir")
    @FormUrlEncoded
    LiveData<Resource2<Boolean>> createDataDir(@FieldMap Map<String, Object> params);

    @GET
    LiveData<Resource2<Result>> loadClassResult(@Url String url);

    @POST("phone/data/dataReNameNew")
    @FormUrlEncoded
    LiveData<Resource2<Boolean>> renameData(@FieldMap Map<String, Object> params);

    @GET("courseapi/usetimes")
    LiveData<Resource2<CoursePrepareResponse>> getCourseUsageTimes(@Query("courseIds") String courseIds);

    /**
     * The data folders of a course under one folder (rootId "0" the top), as
     * {"result", "data": {"list": [{"dataId", "dataName", "isOpen", "shared"}]}}.
     */
    @GET("phone/data/list")
    LiveData<Resource2<List<ResourceItem>>> getDataList(@Query("courseId") String courseId, @Query("rootId") String rootId);

    /**
     * The Java parameter is named resourceId, but the query key sent is dataId.
     */
    @GET("phone/data/get-share-class")
    LiveData<Resource2<List<Clazz>>> getShareClasses(@Query("dataId") String resourceId);
}
