package app.course.player.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.fanzhou.loader.Result;

import j.b_2;
import j.d_2;
import j.u_2;

import app.protect.util.NetErrorUtils;

public class LiveDataResultCallback implements d_2<Result> {

  public final CoursePlayRepository repository;
  public final MutableLiveData liveData;
  public final Context context;

  public LiveDataResultCallback(
      CoursePlayRepository repository, MutableLiveData liveData, Context context) {
    this.repository = repository;
    this.liveData = liveData;
    this.context = context;
  }

  /**
   * A null response becomes status 0 with no message. Otherwise the value from the response is
   * published unchanged, even when it is null.
   */
  @Override
  public void a(b_2<Result> call, u_2<Result> response) {
    if (response != null) {
      liveData.setValue(response.a());
    } else {
      final Result result = new Result();
      result.setStatus(0);
      liveData.setValue(result);
    }
  }

  @Override
  public void a(b_2<Result> call, Throwable error) {
    // setValue must run on the main thread, so both outcomes have to be delivered there.
    final String message = NetErrorUtils.getErrorMessage(context, error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    liveData.setValue(result);
  }
}
