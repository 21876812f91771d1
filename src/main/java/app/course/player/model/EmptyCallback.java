/*
 * Retrofit callback that ignores every outcome; reportPlaying uses it, so neither the report's
 * response nor its failure reaches anyone.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback implements Callback<Result> {

  public final CoursePlayRepository repository;

  public EmptyCallback(CoursePlayRepository repository) {
    this.repository = repository;
  }

  @Override
  public void onResponse(Call<Result> call, Response<Result> response) {

  }

  @Override
  public void onFailure(Call<Result> call, Throwable error) {
  }
}
