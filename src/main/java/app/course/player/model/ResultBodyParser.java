/*
 * Parser for the subtitle lookup that passes the full body text to CourseVideoParser.parseUrl;
 * DownloadResultCallback then reads that Result's data as the subtitle url.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResultBodyParser extends ResponseParser<Result> {

  public final CoursePlayRepository repository;

  public ResultBodyParser(CoursePlayRepository repository) {
    this.repository = repository;
  }

  @Override
  public Result parse(ResponseBody body) throws IOException {
    return CourseVideoParser.parseUrl(body.string());
  }
}
