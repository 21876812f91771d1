/*
 * Declares Retrofit calls for course content, tasks and reports. Most methods take a complete
 * address through @Url, so the caller builds the URL, including its query, and the methods differ
 * only in the response type they parse. Methods that return Call send nothing until the caller
 * executes or enqueues them. Call<String> results rely on a converter that can produce a String.
 */
package app.teaching;

import reader.epub.ui.Resource2;
import app.core.course.config.api.FolderResult;

import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TDataListOld;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface CourseApi {

    @GET()
    LiveData<Resource2<Result>> fetchResult(@Url String url);

    @GET("phone/moocAnalysis/coursedetails-std-client")
    LiveData<Resource2<Result>> getCourseDetailsForStudent(@Query("courseId") String courseId, @Query("classId") String classId);

    @GET("ppt/activeAPI/taskactivelist")
    LiveData<Resource2<Result>> getActiveTaskList(@Query("courseId") String courseId, @Query("classId") String classId, @Query("uid") String uid);

    /**
     * Returns a raw Call, unlike the LiveData methods around it, and the map becomes the form
     * body.
     */
    @POST("ppt/taskAPI/addIosUnintForStu")
    @FormUrlEncoded
    Call<String> addIosUnitForStudent(@FieldMap Map<String, String> params);

    @GET()
    LiveData<Resource2<StudentInClazzResult>> fetchStudentsInClazz(@Url String url);

    @GET("ppt/taskAPI/updateIsLook")
    LiveData<Resource2<Result>> updateIsLook(@Query("activeId") String activeId, @Query("uid") String uid);

    /**
     * The params map is the whole form, and a null key or value in it makes Retrofit throw.
     */
    @POST("job/myjobsnodesmap")
    @FormUrlEncoded
    LiveData<Resource2<List<Knowledge>>> getJobNodesMap(@FieldMap Map<String, String> params);

    @GET()
    LiveData<Resource2<FolderResult>> fetchDetail(@Url String url);

    @GET("ppt/beginsAPI/isupCrouse")
    LiveData<Resource2<Result>> isUpCourse(@Query("tpid") String tpid, @Query("chartId") String chartId);

    @GET()
    LiveData<Resource2<Clazz>> fetchClazz(@Url String url);

    @GET()
    LiveData<Resource2<Course>> fetchCourse(@Url String url);

    @GET()
    LiveData<Resource2<CourseResourceDataListResponse>> fetchResourceList(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchProgress(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchReport(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchSummary(@Url String url);

    @GET()
    LiveData<Resource2<TDataListOld<HomeworkInfo>>> fetchHomeworkList(@Url String url);

    /**
     * This FolderResult is the type from app.main.storage.data.model, not the imported one that
     * fetchDetail returns, so the two methods parse into different classes.
     */
    @GET()
    LiveData<Resource2<app.main.storage.data.model.FolderResult>> fetchHomeworkFolder(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchNotice(@Url String url);

    /**
     * fetchText and fetchString both yield the body as a String: the first as a Call, the second
     * as LiveData.
     */
    @GET()
    Call<String> fetchText(@Url String url);

    @GET()
    LiveData<Resource2<String>> fetchString(@Url String url);

    @GET()
    LiveData<Resource2<Knowledge>> fetchKnowledge(@Url String url);

    /** The form posted; the raw body comes back. */
    @POST()
    @FormUrlEncoded
    Call<String> postText(@Url String url, @FieldMap Map<String, String> params);

    @GET()
    LiveData<Resource2<Result>> fetchStatistics(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchRecord(@Url String url);

    /**
     * Result is typed with Integer here, unlike the raw Result of the other fetch methods.
     */
    @GET()
    LiveData<Resource2<Result<Integer>>> fetchCount(@Url String url);

    @GET()
    LiveData<Resource2<Result>> fetchFlag(@Url String url);
}
