/*
 * Retrofit interface for the course video endpoints. fetchSubtitle uses a fixed path resolved
 * against the base url, while the other calls take their whole url from the caller through @Url.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface CourseVideoApi {

  @GET
  Call<ResponseBody> downloadFile(@Url String url);

  @GET("richvideo/subtitle")
  Call<Result> fetchSubtitle(@Query("mid") String mid, @Query("view") String view);

  @GET
  Call<Result> fetchPlayerInfo(@Url String url);

  @GET
  Call<Result> reportPlaying(@Url String url);

  @GET
  Call<Result> fetchCourseData(@Url String url);

  /**
   * Template for String.format: the two %d slots need integral arguments or format throws. It
   * starts with "?", so it must follow a path that has no query string yet.
   */
  String PLAY_PARAMS_FORMAT = "?otherInfo=%s&playingTime=%s&duration=%d&akid=null&jobid=%s&clipTime=%s&clazzId=%s&objectId=%s&userid=%s&isdrag=%d&enc=%s&dtype=Video&view=json";


}
