package app.course.player.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.fanzhou.loader.Result;

import j.b_2;
import j.d_2;
import j.u_2;

import app.protect.util.NetErrorUtils;

public class FallbackResultCallback implements d_2<Result> {

  public final CoursePlayRepository repository;
  public final String url;
  public final MutableLiveData liveData;
  public final Context context;

  public FallbackResultCallback(
      CoursePlayRepository repository, String url, MutableLiveData liveData, Context context) {
    this.repository = repository;
    this.url = url;
    this.liveData = liveData;
    this.context = context;
  }

  /**
   * Every failure path publishes status 0 with the request url in data, so observers get the url
   * back.
   */
  @Override
  public void a(b_2<Result> call, u_2<Result> response) {
    // A non-null result is published as is, including status 0 from StatusResultParser.
    Result result = response != null ? response.a() : null;
    if (result == null) {
      result = new Result();
      result.setData(url);
      result.setStatus(0);
    }
    liveData.setValue(result);
  }

  @Override
  public void a(b_2<Result> call, Throwable error) {
    final String message =
        NetErrorUtils.getErrorMessage(context, error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    result.setData(url);
    liveData.setValue(result);
  }
}
