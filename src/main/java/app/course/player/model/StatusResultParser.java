/*
 * Parser for course data: a non-empty body becomes status 1 with the text kept as raw data, and an
 * empty body becomes status 0 with the requested url as data.
 */
package app.course.player.model;

import com.fanzhou.loader.Result;

import app.common.util.StringUtils;

import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StatusResultParser extends ResponseParser<Result> {

  public final CoursePlayRepository repository;
  public final String url;

  public StatusResultParser(CoursePlayRepository repository, String url) {
    this.repository = repository;
    this.url = url;
  }

  @Override
  public Result parse(ResponseBody body) throws IOException {
    final Result result = new Result();
    // A null body returns a Result with neither status nor data set.
    if (body == null) {
      return result;
    }
    final String rawData = body.string();
    // The url goes in the data here, so the observer of FallbackResultCallback gets the same shape
    // as for a missing body.
    if (StringUtils.isEmpty(rawData)) {
      result.setStatus(0);
      result.setData(url);
    } else {
      result.setStatus(1);
      result.setRawData(rawData);
    }
    return result;
  }
}
