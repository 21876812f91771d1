/*
 * Parser for player info that passes the full body text to CourseVideoParser.parseQuizzes and
 * returns its Result unchanged.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RawResultParser extends ResponseParser<Result> {

  public final CoursePlayRepository repository;

  public RawResultParser(CoursePlayRepository repository) {
    this.repository = repository;
  }

  @Override
  public Result parse(ResponseBody body) throws IOException {
    return CourseVideoParser.parseQuizzes(body.string());
  }
}
