package app.course.player.model;

import com.fanzhou.loader.Result;

import j.b_2;
import j.d_2;
import j.u_2;

/**
 * Ignores both outcomes. reportPlaying uses it where the reply does not matter.
 */
public class EmptyCallback implements d_2<Result> {

  public final CoursePlayRepository repository;

  public EmptyCallback(CoursePlayRepository repository) {
    this.repository = repository;
  }

  @Override
  public void a(b_2<Result> call, u_2<Result> response) {

  }

  @Override
  public void a(b_2<Result> call, Throwable error) {
  }
}
