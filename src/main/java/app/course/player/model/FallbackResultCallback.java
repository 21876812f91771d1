/*
 * Publishes the course-data response to the LiveData created for that call. A missing body or a
 * network failure instead publishes a status-0 Result whose data is the requested url, so the
 * observer still knows which request it was.
 */
package app.course.player.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.common.error.ErrorMessages;

public class FallbackResultCallback implements Callback<Result> {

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

  @Override
  public void onResponse(Call<Result> call, Response<Result> response) {
    // A null response and a null body both fall back to the url Result. A body that
    // StatusResultParser marked status 0 already carries the url.
    Result result = response != null ? response.body() : null;
    if (result == null) {
      result = new Result();
      result.setData(url);
      result.setStatus(0);
    }
    liveData.setValue(result);
  }

  @Override
  public void onFailure(Call<Result> call, Throwable error) {
    final String message =
        ErrorMessages.getMessage(error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    // Unlike the missing-body case, a failure also carries the error message.
    result.setData(url);
    liveData.setValue(result);
  }
}
