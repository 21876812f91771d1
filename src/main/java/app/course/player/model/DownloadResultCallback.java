/*
 * Handles the subtitle lookup response and chooses between a saved file and a new download. A
 * status-1 body whose data is a non-empty url is mapped to a local path. If a file exists there,
 * the path is published at once; otherwise the download starts and DownloadBodyCallback publishes
 * later. Any other status is passed through unchanged, and a missing body or a network failure
 * becomes a status-0 Result.
 */
package app.course.player.model;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.common.error.ErrorMessages;

import app.common.callback.ActionCallback;

import app.common.util.StringUtils;

import java.io.File;

public class DownloadResultCallback implements Callback<Result> {

  public final CoursePlayRepository repository;
  public final Context context;
  public final LifecycleOwner owner;
  public final ActionCallback listener;

  public DownloadResultCallback(
      CoursePlayRepository repository,
      Context context,
      LifecycleOwner owner,
      ActionCallback listener) {
    this.repository = repository;
    this.context = context;
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<Result> call, Response<Result> response) {
    if (response == null) {
      return;
    }
    final Result body = response.body();
    // A null body, as Retrofit gives for an unsuccessful HTTP response, becomes a status-0 Result
    // carrying the HTTP status message.
    if (body == null) {
      final Result result = new Result();
      result.setStatus(0);
      result.setMessage(response.message());
      CoursePlayRepository.getResultData(repository).setValue(result);
      return;
    }
    if (body.getStatus() == 1) {
      // A successful status with no url, or with an empty one, publishes nothing and leaves the
      // LiveData as it was.
      if (body.getData() == null) {
        return;
      }
      // The cast expects the parser to have stored the url as a String; any other type throws
      // ClassCastException here.
      final String url = (String) body.getData();
      if (StringUtils.isEmpty(url)) {
        return;
      }
      // The same url always maps to the same path, which is what lets this existence check find an
      // earlier download.
      final String localPath = CoursePlayRepository.localPathOf(repository, url);
      final File local = new File(localPath);
      if (local.exists()) {
        // The remote url in the data is replaced with the local path before publishing, so
        // observers get a file path from both branches.
        body.setData(localPath);
        CoursePlayRepository.getResultData(repository).setValue(body);
      } else {
        CoursePlayRepository.startDownload(
            repository, context, url, localPath, owner, listener);
      }
    } else {
      // A non-success result passes through with the server's own status and message.
      CoursePlayRepository.getResultData(repository).setValue(body);
    }
  }

  @Override
  public void onFailure(Call<Result> call, Throwable error) {
    final String message = ErrorMessages.getMessage(error);
    final Result result = new Result();
    result.setStatus(0);
    result.setMessage(message);
    CoursePlayRepository.getResultData(repository).setValue(result);
  }
}
