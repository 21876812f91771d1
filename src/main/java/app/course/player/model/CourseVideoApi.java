package app.course.player.model;

import com.fanzhou.loader.Result;

import j.b_2;
import j.c.f_2;
import j.c.t;
import j.c.x;

import okhttp3.ResponseBody;

public interface CourseVideoApi {

  @f_2
  b_2<ResponseBody> downloadFile(@x String url);

  @f_2("richvideo/subtitle")
  b_2<Result> fetchSubtitle(@t("mid") String mid, @t("view") String view);

  @f_2
  b_2<Result> fetchPlayerInfo(@x String url);

  @f_2
  b_2<Result> reportPlaying(@x String url);

  @f_2
  b_2<Result> fetchCourseData(@x String url);

  /**
   * Takes ten arguments: otherInfo, playingTime, duration, jobid, clipTime, clazzId, objectId,
   * userid, isdrag, enc. duration and isdrag must be integers.
   */
  String PLAY_PARAMS_FORMAT = "?otherInfo=%s&playingTime=%s&duration=%d&akid=null&jobid=%s&clipTime=%s&clazzId=%s&objectId=%s&userid=%s&isdrag=%d&enc=%s&dtype=Video&view=json";


}
