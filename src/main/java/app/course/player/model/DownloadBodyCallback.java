/*
 * Receives a downloaded file body, writes it to localPath, and publishes a status-1 Result
 * carrying that path on the repository's shared subtitle LiveData. A network failure publishes a
 * status-0 Result with a readable message instead.
 */
package app.course.player.model;

import android.content.Context;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.common.error.ErrorMessages;

import okhttp3.ResponseBody;

public class DownloadBodyCallback implements Callback<ResponseBody> {

  public final CoursePlayRepository repository;
  public final String localPath;
  public final Context context;

  public DownloadBodyCallback(
      CoursePlayRepository repository, String localPath, Context context) {
    this.repository = repository;
    this.localPath = localPath;
    this.context = context;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    // A missing response or body returns without publishing anything, so observers keep the
    // previous value.
    if (response == null || response.body() == null)
      return;
    // The whole file is written on the thread that delivers this callback, before the Result is
    // published.
    CoursePlayRepository.saveBody(repository, response.body(), localPath);
    final Result result = new Result();
    result.setStatus(1);
    result.setData(localPath);
    // LiveData.setValue must be called on the main thread, so this callback must be delivered
    // there.
    CoursePlayRepository.getResultData(repository).setValue(result);
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable error) {
    final String message = ErrorMessages.getMessage(error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    CoursePlayRepository.getResultData(repository).setValue(result);
  }
}
