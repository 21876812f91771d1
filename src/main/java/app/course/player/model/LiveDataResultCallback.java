/*
 * Publishes the player-info response to the LiveData created for that call. A response with no
 * body is published as null, a null response as an empty status-0 Result, and a network failure as
 * a status-0 Result with a readable message.
 */
package app.course.player.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.common.error.ErrorMessages;

public class LiveDataResultCallback implements Callback<Result> {

  public final CoursePlayRepository repository;
  public final MutableLiveData liveData;
  public final Context context;

  public LiveDataResultCallback(
      CoursePlayRepository repository, MutableLiveData liveData, Context context) {
    this.repository = repository;
    this.liveData = liveData;
    this.context = context;
  }

  @Override
  public void onResponse(Call<Result> call, Response<Result> response) {
    if (response != null) {
      // Observers must handle a null value, because body() is null for an unsuccessful HTTP
      // response.
      liveData.setValue(response.body());
    } else {
      final Result result = new Result();
      result.setStatus(0);
      liveData.setValue(result);
    }
  }

  @Override
  public void onFailure(Call<Result> call, Throwable error) {
    final String message = ErrorMessages.getMessage(error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    liveData.setValue(result);
  }
}
