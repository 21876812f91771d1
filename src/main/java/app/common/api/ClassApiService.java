package app.common.api;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The course server's calls for the user's course list, its folders and their order.
 */
public interface ClassApiService {
    @GET
    Call<Result> getMyCourseList(@Url String url);

    @GET
    Call<Result> getFolderItems(@Url String url);

    @GET("gas/course/items")
    Call<CourseBaseResponse> getCourseItems(@Query("courseId") String courseId, @Query("cpi") String cpi,
                                            @Query("puid") String puid, @Query("view") int view, @Query("personId") String personId);

    @GET("gas/excellentcourse")
    Call<CourseBaseResponse> getExcellentCourse(@Query("courseId") String courseId);

    @GET
    Call<Boolean> fetchMyCourseState(@Url String url);

    @FormUrlEncoded
    @POST("gas/mycourse/submit")
    Call<CourseBaseResponse> submitMyCourseIds(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("gas/mycourse/catalog")
    Call<CourseBaseResponse> submitCatalogCourses(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("gas/mycourse/order")
    Call<Result> saveCourseOrder(@FieldMap Map<String, String> fields);
}
