/*
 * Parser used by reportPlaying that stores the response text as the Result data without
 * interpreting it; a null body yields a Result with nothing set.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RawBodyParser extends ResponseParser<Result> {

  public final CoursePlayRepository repository;

  public RawBodyParser(CoursePlayRepository repository) {
    this.repository = repository;
  }

  @Override
  public Result parse(ResponseBody body) throws IOException {
    final Result result = new Result();
    if (body != null) {
      // string() reads the whole body into memory and closes it, so it can be called only once.
      result.setData(body.string());
    }
    return result;
  }
}
